/*
 * Checks a yes/no field: an empty value or either of the two GericoConstants flags passes, and
 * anything else throws ControlloFormaleException naming the field code.
 */
package beansModel;

import libreria.gerico.GericoConstants;

/**
 * Casella si'/no: "1" selezionata, "0" non selezionata; vuoto ammesso.
 */
public class ToggleButtonModel extends GericoModel {
	public ToggleButtonModel(String codice) {
		super(codice);
	}

	public void controlla() throws ControlloFormaleException {
		String v = getValue();
		// The empty case is tested first, so an unset box passes; getValue cannot return null
		// because setValue stores "" for null.
		if (v.length() > 0 && !v.equals(GericoConstants.FLAG_ZERO) && !v.equals(GericoConstants.FLAG_UNO)) {
			throw new ControlloFormaleException("Il campo " + getCodice() + " deve valere 0 oppure 1: '" + v + "' non e' valido");
		}
	}
}

package beansModel;

/**
 * Codice dello studio di settore: due lettere, due cifre e una lettera (es. "UD01U"); vuoto ammesso.
 */
public class CodStudioModel extends GericoModel {
	public CodStudioModel(String codice) {
		super(codice);
	}

	public void controlla() throws ControlloFormaleException {
		String v = getValue();
		if (v.length() > 0 && !v.matches("[A-Za-z]{2}\\d{2}[A-Za-z]")) {
			throw new ControlloFormaleException("Il campo " + getCodice() + " deve contenere un codice studio (es. UD01U): '" + v + "' non e' valido");
		}
	}
}

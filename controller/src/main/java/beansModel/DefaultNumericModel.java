package beansModel;

/**
 * Numero, anche decimale (punto decimale); vuoto ammesso.
 */
public class DefaultNumericModel extends GericoModel {
	public DefaultNumericModel(String codice) {
		super(codice);
	}

	public void controlla() throws ControlloFormaleException {
		controllaNumero(true, "un numero (es. 12.5)");
	}
}

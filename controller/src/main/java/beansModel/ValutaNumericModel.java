package beansModel;

/**
 * Importo in euro, testo con il punto decimale (es. "1234.5"); vuoto ammesso.
 */
public class ValutaNumericModel extends GericoModel {
	public ValutaNumericModel(String codice) {
		super(codice);
	}

	public void controlla() throws ControlloFormaleException {
		controllaNumero(true, "un importo (es. 1234.50)");
	}
}

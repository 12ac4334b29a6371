package beansModel;

/**
 * Numero intero compreso tra un minimo e un massimo (es. i flag "0"/"1"/"2", il modello di
 * dichiarazione 1..10); vuoto ammesso. Senza estremi accetta ogni intero.
 */
public class RangeNumericModel extends GericoModel {
	private final long minimo;
	private final long massimo;

	public RangeNumericModel(String codice) {
		this(codice, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public RangeNumericModel(String codice, int minimo, int massimo) {
		super(codice);
		this.minimo = minimo;
		this.massimo = massimo;
	}

	public void controlla() throws ControlloFormaleException {
		String intervallo = "un numero intero" + (minimo > Integer.MIN_VALUE || massimo < Integer.MAX_VALUE ? " tra " + minimo + " e " + massimo : "");
		controllaNumero(false, intervallo);
		if (getValue().length() == 0) return;
		long n;
		try {
			n = Long.parseLong(getValue());
		} catch (NumberFormatException e) {
			n = getValue().startsWith("-") ? Long.MIN_VALUE : Long.MAX_VALUE;
		}
		if (n < minimo || n > massimo) {
			throw new ControlloFormaleException("Il campo " + getCodice() + " deve contenere " + intervallo + ": '" + getValue() + "' e' fuori intervallo");
		}
	}
}

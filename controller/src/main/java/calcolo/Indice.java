package calcolo;

/**
 * Indicatore di coerenza: rapporto di campi dichiarati confrontato con il minimo e il massimo
 * ponderati con le probabilita' dei gruppi omogenei. I valori sono testi interi moltiplicati per
 * la precisione del calcolo (valore assoluto; il segno sta in segno()).
 */
public class Indice {

	private final String descrizione;
	private final boolean calcolabile;
	private final boolean coerente;
	private final double valore;
	private final double minimo;
	private final double massimo;
	private final int precisione;

	Indice(String descrizione, double numeratore, double denominatore, double fattore, double minimo, double massimo, int precisione) {
		this.descrizione = descrizione;
		this.calcolabile = denominatore != 0;
		this.valore = calcolabile ? numeratore / denominatore * fattore : 0;
		this.coerente = !calcolabile || (valore >= minimo && valore <= massimo);
		this.minimo = minimo;
		this.massimo = massimo;
		this.precisione = precisione;
	}

	private String scala(double v) {
		return Long.toString(Math.round(Math.abs(v) * precisione));
	}

	/** 0 = calcolato, 1 = non calcolabile (denominatore nullo). */
	public int calcolabile() { return calcolabile ? 0 : 1; }
	/** 0 = positivo, 1 = negativo. */
	public int segno() { return valore < 0 ? 1 : 0; }
	/** 0 = coerente. */
	public int coerente() { return coerente ? 0 : 1; }
	public String getValoreCalcolato() { return scala(valore); }
	public String getValoreMinimo() { return scala(minimo); }
	public String getValoreMassimo() { return scala(massimo); }
	public String getDescrizione() { return descrizione; }
}

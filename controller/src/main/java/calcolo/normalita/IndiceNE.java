package calcolo.normalita;

import java.util.Map;

/**
 * Indicatore di normalita' economica. Il "tipo" (parametro dello studio) sceglie la formula:
 * <ul>
 * <li>ECCEDENZA: A = C/base x fatt, B soglia massima, D = base x B/fatt, E = C - D, G = E x F
 * (x peso SSN se previsto);</li>
 * <li>RAPPORTO: A = num/den x fatt confrontato con la soglia (dir MAX, MIN o POS = positivo); se non
 * normale la grandezza "norm" (num o den) prende il valore normale e il maggior ricavo e' la
 * differenza tra il ricavo teorico con il valore normalizzato e quello con il dichiarato;</li>
 * <li>MAGAZZINO: durata delle scorte A = (esistenze + rimanenze)/2 / costo del venduto x 365,
 * rimanenze normali, maggior costo del venduto = rimanenze - rimanenze normali, maggior ricavo dal
 * ricavo teorico con il costo del venduto aumentato;</li>
 * <li>LOCAZIONE: D = canoni x coeff, E = valore dei beni x coeff2, F = E - D;</li>
 * <li>DIFFERENZA (indicatori del 2007): D = (B - A) x C x molt;</li>
 * <li>PRESTAZIONE: ore medie per prestazione oltre la soglia massima, prestazioni normali = ore /
 * valore di riferimento; AGGREGATO: somma dei maggiori ricavi delle righe che vi confluiscono.</li>
 * </ul>
 * Tutti i valori sono in unita' naturali (euro, %, ore, kWh).
 */
public class IndiceNE {

	/** Cio' che l'indicatore chiede al calcolo: valori dichiarati, stime, soglie ponderate. */
	public interface Contesto {
		/** Valore di una variabile dello studio o di un'espressione di campi. */
		double valore(String espressione);

		/** Ricavo stimato con la variabile aumentata di delta (delta 0: ricavo stimato). */
		double stima(String variabile, double delta);

		/** Parametro per gruppo omogeneo ponderato con le probabilita'; NaN se lo studio non lo ha. */
		double ponderato(String chiave);
	}

	protected final String codice;
	protected final String descrizione;
	protected final Map<String, String> par;

	protected boolean calcolabile = true;
	protected boolean coerente = true;
	protected double valoreCalcolato;
	protected double soglia = Double.NaN;
	protected double valoreNormale;
	protected double coeff;
	protected double maggiorRicavo;
	/** Maggior costo (del venduto, carburante) che l'indicatore comporta: KNMACV, KNNUCV, KNCARB. */
	protected double incremento;
	protected double num;
	protected double den;
	protected double extra;
	protected double valoreDich;
	protected double maggiorPrest;
	protected double ricavoNormalizzato;
	protected double ricavoTeoricoCanoni;
	protected double ricavoTeoricoVal;

	public IndiceNE(String codice, String descrizione, Map<String, String> par) {
		this.codice = codice;
		this.descrizione = descrizione;
		this.par = par;
	}

	/** L'indicatore della classe che porta il nome del codice (base se non ce n'e' una). */
	public static IndiceNE crea(String codice, String descrizione, Map<String, String> par) {
		switch (codice) {
		case "ResaConsumiNE": return new ResaConsumiNE(codice, descrizione, par);
		case "IncCosCarNE": return new IncCosCarNE(codice, descrizione, par);
		case "IncCosLocNFNE": return new IncCosLocNFNE(codice, descrizione, par);
		case "IncCvProdNE": return new IncCvProdNE(codice, descrizione, par);
		case "ConsumiGiorNE": return new ConsumiGiorNE(codice, descrizione, par);
		case "PercGiorNE": return new PercGiorNE(codice, descrizione, par);
		case "RendOraPrestNE": return new RendOraPrestNE(codice, descrizione, par);
		default: return new IndiceNE(codice, descrizione, par);
		}
	}

	protected double p(String chiave, double predefinito) {
		String v = par.get(chiave);
		return v == null ? predefinito : Double.parseDouble(v);
	}

	public String getTipo() {
		return par.get("tipo");
	}

	/** Esegue il calcolo dell'indicatore. */
	public void calcola(Contesto c) {
		String tipo = getTipo();
		double fatt = p("fatt", 100);
		coeff = p("coeff", 0);
		double s = c.ponderato(codice);
		soglia = Double.isNaN(s) ? p("soglia", Double.NaN) : s;
		if (!Double.isNaN(soglia)) {
			soglia *= p("correzione", 1);
		}
		num = par.containsKey("num") ? c.valore(par.get("num")) : 0;
		den = par.containsKey("den") ? c.valore(par.get("den")) : 0;
		extra = par.containsKey("sub") ? c.valore(par.get("sub")) : 0;
		double base = c.stima(null, 0);
		if ("MAGAZZINO".equals(tipo)) {
			double esist = c.valore(par.get("esist"));
			double rim = c.valore(par.get("rim"));
			den = c.valore(par.get("cv"));
			calcolabile = den > 0;
			valoreCalcolato = calcolabile ? (esist + rim) / 2 / den * 365 : 0;
			coerente = !calcolabile || valoreCalcolato <= soglia;
			valoreNormale = coerente ? rim : Math.max(0, 2 * soglia * den / 365 - esist);
			incremento = rim - valoreNormale;
			ricavoNormalizzato = c.stima(par.get("cv"), incremento);
			maggiorRicavo = Math.max(0, ricavoNormalizzato - base);
			return;
		}
		calcolabile = den != 0 && !("POS".equals(par.get("dir")) && den < 0);
		valoreCalcolato = calcolabile ? num / den * fatt : 0;
		if ("PRESTAZIONE".equals(tipo)) {
			// num = numero di prestazioni, den = ore dedicate
			valoreDich = num;
			calcolabile = num > 0;
			valoreCalcolato = calcolabile ? den / num : 0;
			double rif = p("rif", 1);
			coerente = !calcolabile || valoreCalcolato <= soglia;
			maggiorPrest = coerente ? 0 : Math.max(0, Math.round(den / rif - num));
			valoreNormale = num + maggiorPrest;
			maggiorRicavo = maggiorPrest * p("compenso", 0);
			return;
		}
		if (!calcolabile || "AGGREGATO".equals(tipo)) {
			coerente = true;
			valoreNormale = "ECCEDENZA".equals(tipo) ? num : 0;
			return;
		}
		String dir = par.containsKey("dir") ? par.get("dir") : "MAX";
		coerente = "MAX".equals(dir) ? valoreCalcolato <= soglia
				: "MIN".equals(dir) ? valoreCalcolato >= soglia : valoreCalcolato > 0;
		if ("ECCEDENZA".equals(tipo)) {
			valoreNormale = den * soglia / fatt;
			maggiorRicavo = coerente ? 0 : Math.max(0, num - valoreNormale) * coeff * p("pesoSSN", 1);
		} else if ("LOCAZIONE".equals(tipo)) {
			ricavoTeoricoCanoni = num * coeff;
			ricavoTeoricoVal = den * p("coeff2", 0);
			maggiorRicavo = coerente ? 0 : ricavoTeoricoVal - ricavoTeoricoCanoni;
		} else if ("DIFFERENZA".equals(tipo)) {
			valoreDich = c.valore(par.get("c"));
			maggiorRicavo = coerente ? 0 : (soglia - valoreCalcolato) * valoreDich * p("molt", 1);
		} else {
			// RAPPORTO: si normalizza il numeratore o il denominatore
			boolean normNum = "num".equals(par.get("norm"));
			double dichiarato = normNum ? num : den;
			valoreDich = dichiarato;
			if (coerente) {
				valoreNormale = dichiarato;
			} else if (coeff != 0) {
				valoreNormale = den * coeff / fatt;
			} else {
				valoreNormale = normNum ? soglia * den / fatt : num * fatt / soglia;
			}
			double delta = valoreNormale - dichiarato;
			incremento = Math.max(0, delta);
			ricavoNormalizzato = c.stima(par.get(normNum ? "num" : "den"), delta);
			maggiorRicavo = Math.max(0, ricavoNormalizzato - base);
		}
	}

	/** Riga che confluisce nell'indicatore AGGREGATO (il suo maggior ricavo non si somma da solo). */
	public boolean isInAggregato() {
		return "1".equals(par.get("aggregato"));
	}

	/** Per l'indicatore AGGREGATO: il totale delle righe che vi confluiscono. */
	public void aggrega(IndiceNE[] righe) {
		maggiorRicavo = 0;
		coerente = true;
		for (IndiceNE r : righe) {
			if (r != this && r.isInAggregato()) {
				maggiorRicavo += r.maggiorRicavo;
				coerente &= r.coerente;
			}
		}
		calcolabile = true;
	}

	/** Gruppo di indicatori alternativi: del gruppo si applica solo il maggior ricavo piu' alto. */
	public String getAlternativa() {
		return par.get("alternativa");
	}

	/** Nome del valore K... (es. "NMACV") in cui finisce getIncremento(), o null. */
	public String getCampoIncremento() {
		return par.get("campoK");
	}

	public double getIncremento() { return incremento; }
	public String getCodiceIndice() { return codice; }
	public String getDescrizione() { return descrizione; }
	public double getValoreCalcolato() { return valoreCalcolato; }
	public double getSogliaRiferimento() { return Double.isNaN(soglia) ? 0 : soglia; }
	/** True se lo studio da' una soglia per l'indicatore (campo "G"). */
	public boolean hasSoglia() { return !Double.isNaN(soglia); }
	/** Il maggior ricavo in euro interi, come il campo "L" */
	public double getMaggiorRicavo() { return Math.round(maggiorRicavo); }
	public boolean isCalcolabile() { return calcolabile; }
	public boolean isCoerente() { return coerente; }
	public double getValoreNormale() { return valoreNormale; }
	public double getCoeff() { return coeff; }
	/** Consumi dichiarati (kWh, denominatore di ResaConsumiNE). */
	public double getConsumi() { return den; }
	/** Ore dichiarate (denominatore di RendOraNE). */
	public double getNumOreNonAzzerate() { return den; }
	/** Giornate dichiarate (denominatore di RendGiorNE). */
	public double getNumGiorni() { return den; }
	/** Ore annue dichiarate (RendOraPrestNE). */
	public double getNumOre() { return den; }
	public double getValoreDich() { return valoreDich; }
	public double getMaggiorPrest() { return maggiorPrest; }
	public double getMassimoSogliaVentile() { return getSogliaRiferimento(); }
	public double getIndRiferimento() { return p("rif", 0); }
}

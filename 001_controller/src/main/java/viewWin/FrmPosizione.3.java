package viewWin;

import calcolo.Calcolo;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;
import java.awt.Font;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Each print method takes the current vertical position and returns the next free one, so sections
 * stack in call order.
 */
public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants {

	/**
	 * Prints the economic-normality section starting at y and returns the y below the last row
	 * drawn.
	 */
	private int stampaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		// A 2008 study with no NE indicators prints nothing, not even the section heading, and
		// returns y unchanged.
		if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()) && calcolo.getIndiciNormalitaNE().length == 0)
			return y;

		Font font7 = new Font("dialog", Font.PLAIN, 7);
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		String etichetta = "";
		if (calcolo.quadroG)
			etichetta = "Compenso";
		else
			etichetta = "Ricavo";

		y += 45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("NORMALITA' ECONOMICA", font16, 20, y));
		y += 30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Indicatori di normalita' economica", font14, 20, y));
		y += 15;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 300, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 355, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normalita'", font8B, 420, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + etichetta, font8B, 480, y));
		y += 10;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("calcolato", font8B, 297, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("di riferimento", font8B, 345, y));
		y += 5;

		IndiceNE indiceNE[] = (IndiceNE[]) null;
		Normalita indiciNormalita[] = (Normalita[]) null;
		double maggiorRicavoNE = 0;
		int iIndiceNorm = 0;
		int indexPannello = 0;
		boolean nonApplicato = false;

		String ind0 = "";
		String ind1 = "";

		String val = "";
		NumberFormat nf = NumberFormat.getInstance();

		int interLinea = RptTesto.getAltezza(font8);
		int w = 0;

		String codiceStudio = calcolo.getCodiceStudio();

		if (UtilityGerico.isStudio2008(codiceStudio)) {
			indiceNE = calcolo.getIndiciNormalitaNE();

			for (iIndiceNorm = 0; iIndiceNorm < calcolo.getIndiciNormalitaNE().length; iIndiceNorm++) {
				y += interLinea + 2;

				String nomeIndicatore = indiceNE[iIndiceNorm].getDescrizione();
				nomeIndicatore = "- " + nomeIndicatore;
				int riga = y; // per la stampa dei dati delle altre colonne (allineati sulla prima riga)
				int i = 0;

				if (nomeIndicatore.length() > 50) {
					List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
					for (i = 0; i < nomeInd.size(); i++)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(i), font8, 20, riga + i * interLinea));
					// Data columns drop by half the wrapped line count, rounded down: a name split
					// into 3 lines puts its values on the second line, and one split into 4 lines
					// puts them on the third.
					riga += ((i / 2) * interLinea);
				} else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, font8, 20, riga));

				if (!indiceNE[iIndiceNorm].isCalcolabile())
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("-", font8, 310, riga));
				else {
					val = nf.format(indiceNE[iIndiceNorm].getValoreCalcolato());
					// Numbers are right-aligned so that each one ends at x = 320. The threshold
					// column ends at 380 and the extra-revenue column at 520.
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 320 - w, riga));
				}

				// The reference threshold is printed only when the position holds the indicator's
				// code with a "G" suffix. Otherwise a dash is shown.
				if (calcolo.getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiceNE[iIndiceNorm].getCodiceIndice(), false)+"G"))
					val = nf.format(indiceNE[iIndiceNorm].getSogliaRiferimento());
				else
					val = " - ";

				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 380 - w, riga));

				if (indiceNE[iIndiceNorm].isCalcolabile()) {
					if (indiceNE[iIndiceNorm].isCoerente())
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normale", font7, 420, riga));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale", font7, 420, riga));
				} else {
					if (indiceNE[iIndiceNorm].isCoerente())
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normale / non calcolabile", font7, 410, riga));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale / non calcolabile", font7, 410, riga));
				}

				val = nf.format(indiceNE[iIndiceNorm].getMaggiorRicavo());
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 520 - w, riga));

				maggiorRicavoNE += indiceNE[iIndiceNorm].getMaggiorRicavo();
				indexPannello++;

				// The loop leaves i as the number of wrapped lines, so y moves past the extra
				// lines. A name of 50 characters or fewer leaves i at 0 and adds nothing.
				if (i > 0)
					y += (i - 1) * interLinea;
			}

			// The 2008 branch returns here, so those studies never print the indicators from
			// getIndiciNormalita.
			return y;
		}
		indiciNormalita = calcolo.getIndiciNormalita();

		for (iIndiceNorm = 0; iIndiceNorm < indiciNormalita.length; iIndiceNorm++) {
			y += interLinea + 2;
			String nomeIndicatore = indiciNormalita[iIndiceNorm].getNomeIndice();
			nomeIndicatore = "- " + nomeIndicatore;
			int riga = y; // per la stampa dei dati delle altre colonne (allineati sulla prima riga)
			int i = 0;

			if (nomeIndicatore.length() > 50) {
				List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
				for (i = 0; i < nomeInd.size(); i++)
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(i), font8, 20, riga + i * interLinea));
				riga += ((i / 2) * interLinea);
			} else
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, font8, 20, riga));

			if (!indiciNormalita[iIndiceNorm].getCalcolabilita())
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("-", font8, 310, riga));
			else {
				// Stored values are scaled by 100, so 1250 prints as 12.5 in the default locale's
				// number format.
				val = nf.format(Double.valueOf(indiciNormalita[iIndiceNorm].getValoreIndiceConSegno()).doubleValue() / 100);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 320 - w, riga));
			}

			val = nf.format(Double.valueOf(indiciNormalita[iIndiceNorm].getValoreRiferimentoConSegno()).doubleValue() / 100);
			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 380 - w, riga));

			// A legacy indicator that cannot be calculated always prints as non-normal, whatever
			// its coherence. The 2008 branch checks coherence in both cases.
			if (!indiciNormalita[iIndiceNorm].getCalcolabilita())
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale / non calcolabile", font7, 410, riga));
			else if (indiciNormalita[iIndiceNorm].getCoerenza())
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normale", font7, 420, riga));
			else
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Non normale", font7, 420, riga));

			val = nf.format(indiciNormalita[iIndiceNorm].getMaggiorRicavo());
			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 520 - w, riga));

			maggiorRicavoNE += indiciNormalita[iIndiceNorm].getMaggiorRicavo();
			indexPannello++;

			if (i > 0)
				y += (i - 1) * interLinea;
		}

		return y;
	}

	private int stampaRiduzioni(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);

		String stringApp = "";
		NumberFormat nf = NumberFormat.getInstance();
		// Forces at least two decimals, so 1500 prints with ",00" or ".00" depending on the
		// locale.
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		int w = 0;

		String ricaviCompensi = "";
		String ricavoCompenso = "";
		if (calcolo.quadroG) {
			ricaviCompensi = "Compensi";
			ricavoCompenso = "Compenso";
		} else {
			ricaviCompensi = "Ricavi";
			ricavoCompenso = "Ricavo";
		}

		// Reductions are printed only for a result that is not congruent and has an applicable
		// reduction calculation.
		if (!calcolo.getFlagCongruita() && (calcolo.getCalcoloConRiduzione() != null) && calcolo.getCalcoloConRiduzione().isApplicabile()) {
			// If any value lookup fails, the trace is printed and y comes back with the increments
			// already applied, so the section may be only partly drawn.
			try {
				double dRicavoStimatoSimulato = calcolo.getDoubleValue("KSRIST");
				double ricavoMinimo = calcolo.getDoubleValue("KNRIMI");

				y += 10;

				// stampo il valore della riduzione applicabile al ricavo stimato (e al ricavo minimo)
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("CORRETTIVO NON AUTOMATICO", font14, 20, y));
				String messaggioCodiciCampoRiduzioni = calcolo.getCalcoloConRiduzione().getCodiciCampoRiduzioni();
				String testoRiduzioni = "Riduzioni applicabili alla stima dei " + ricaviCompensi + " " + messaggioCodiciCampoRiduzioni + "(ante correttivi crisi)";
				y += 45;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(testoRiduzioni, font12, 20, y));
				y += 20;

				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					double dRicavoStimatoNormalita = calcolo.getDoubleValue("KNRIST");
					double dRicavoMinimoSimulato = calcolo.getDoubleValue("KSRIMI");

					// y advances by one line before the label is placed, and the amount below
					// reuses that y on the same row.
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzione "+ ricavoCompenso +" puntuale", font8, 20, y += interLinea));
					double riduzionePuntuale = dRicavoStimatoSimulato - dRicavoStimatoNormalita;
					stringApp = nf.format(riduzionePuntuale);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470 - w, y));

					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzione "+ ricavoCompenso +" minimo", font8, 20, y += 2 * interLinea));
					double riduzioneMinima  = dRicavoMinimoSimulato - ricavoMinimo;
					stringApp = nf.format(riduzioneMinima);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470 - w, y));

				} else {
					double ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
					// si valorizza con il ricavo minimo se il ricavo puntuale di congruita' e' al di sotto di questo
					double dRicavoStimato = Math.max(ricavoMinimo, ricavoPuntualeCongruita);

					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Abbattimento del "+ ricavoCompenso +" stimato", font8, 20, y += interLinea));
					double riduzione = dRicavoStimatoSimulato - dRicavoStimato;
					stringApp = nf.format(riduzione);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470 - w, y));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return y;
	}

	private int stampaRisultatiCongruitaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int y, boolean isNonApplicoOrRicalcolo) {
		// Revenue results are printed first and are kept even if a later lookup throws.
		y = stampaRisultatiCongruitaNormalitaRICAVI(paginaEsitoCalcolo, calcolo, y);

		try {
			// Further sections follow only when KFCONG is nonzero. Study TK29U prints only the
			// crisis congruity section in place of the AN and normality-crisis sections.
			if (calcolo.getDoubleValue("KFCONG") != 0 ) {
				y = stampaRisultatiCongruitaNormalitaAC(paginaEsitoCalcolo, calcolo, y);
				if ( calcolo.getCodiceStudio().equalsIgnoreCase("TK29U") )
					y = stampaRisultatiCongruitaCrisi(paginaEsitoCalcolo, calcolo, campi, y);
				else {
					y = stampaRisultatiCongruitaNormalitaAN(paginaEsitoCalcolo, calcolo, campi, y, isNonApplicoOrRicalcolo);
					y = stampaRisultatiCongruitaNormalitaCrisi(paginaEsitoCalcolo, calcolo, campi, y, isNonApplicoOrRicalcolo);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return y;
	}

}

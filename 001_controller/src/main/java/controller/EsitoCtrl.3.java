package controller;
import beansModel.ValutaNumericModel;
import calcolo.GestoreResaOrariaAddetto;
import calcolo.GestoreResaOrariaProf;
import calcolo.GestoreValoreAggiuntoPerAddetto;
import calcolo.Normalita;
import calcolo.normalita.ConsumiGiorNE;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.IncCosLocNFNE;
import calcolo.normalita.IncCvProdNE;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.PercGiorNE;
import calcolo.normalita.ResaConsumiNE;

import common.CalcoliUtili;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Controller for FrmEsito. It fills the error labels, error buttons and HTML detail texts for the
 * economic normality indicators that are not met.
 */
public class EsitoCtrl extends Controller implements ActionListener {

	/**
	 * When set, RendOraNE results go to the NumeroOre slot; otherwise they go to the CostiCarb
	 * slot.
	 */
	private boolean isQuadroG = false;

	private FrmEsito myMP = null;

	private Esito es = null;

	/**
	 * Field beans keyed by field code. KNMACV is expected to hold a ValutaNumericModel whose value
	 * is a numeric string.
	 */
	private Hashtable hashCampi = null;

	private IndiceNE[] indiciNormalitaNE = null;

	/**
	 * Only one of the two arrays is read per pass; this one is checked first.
	 */
	private Normalita[] indiciNormalita = null;

	/**
	 * Builds, for every non-normal economic indicator, the HTML detail text
	 * and shows the matching warning label and error button on the form.
	 */
	private void impostaWarningEDettagli() {
		try {

			Hashtable posizione = es.getIstanzaCalcolo()
					.getPosizione();

			Hashtable dettagli = new Hashtable<>();
			String dettaglio = "";

			String nomeIndicatore = "";
			String codiceIndicatore = "";

			// These hold the extra income of ResaOraProfNE and ResaOraNE. Each branch compares its
			// own amount with the other's before writing the Compensi label. The label therefore
			// describes the larger of the two, whichever comes first in the array; on a tie the
			// first one written stays.
			double maggioriCompensiResaOraProf = 0, maggioriCompensiResaOraAddettoProf = 0;
			// This formatter uses the default locale with at least two decimals, and the library's
			// default maximum of three still applies. In an Italian locale 1234.5 prints as
			// "1.234,50". Every amount in the labels and tables that is not given its own
			// formatter goes through it.
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);

			double maggiorCV = 0;
			// KNMACV is read once, before the loop, and drives both inventory branches. A missing
			// bean leaves 0. A bean whose value is not a number makes parseDouble throw, and the
			// whole pass is abandoned.
			ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi
					.get("KNMACV");
			if (beanMaggiorCV != null) {
				maggiorCV = Double.parseDouble(beanMaggiorCV.getValue());
			}


			// The bound comes from the form, not from either array. The array in use must
			// therefore hold at least getNumIndNormalita() entries. A shorter one throws
			// ArrayIndexOutOfBoundsException, the outer catch swallows it, and every later
			// indicator is left unprocessed.
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {

				// indiciNormalita takes precedence whenever it is non-null, and indiciNormalitaNE
				// is read only when it is null. If both are null, each iteration only hands the
				// empty map to the form.
				if (indiciNormalita != null) {
					nomeIndicatore = indiciNormalita[i].getNomeIndice();
					codiceIndicatore = indiciNormalita[i].getCodiceIndice();

					String soglia = "";

					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")
							|| codiceIndicatore.equalsIgnoreCase("GestMagNE")) {
						// The threshold wording depends on the indicator name, compared without
						// case. Only "Durata delle scorte" is labelled as a maximum; GestMagNE and
						// any other name get the minimum wording.
						if (nomeIndicatore
								.equalsIgnoreCase("Durata delle scorte")) {
							soglia = " (valore massimo)";
						} else
							soglia = " (valore minimo)";

						// Shown whenever there is extra income or a positive KNMACV. Unlike the
						// other indicators, neither coherence nor calculability is checked.
						if (indiciNormalita[i].getMaggiorRicavo() > 0
								|| maggiorCV > 0) {
							// G is KGRIST plus this indicator's extra income, so H = G − F equals
							// that extra income: 200,000 + 15,000 gives G = 215,000 and H =
							// 15,000. The signed index and reference strings are divided by 100,
							// so "1250" shows as 12,50. KGRIST must be a numeric string, otherwise
							// parsing throws and ends the pass.
							dettaglio = "<html><body><p>È stata analizzata la gestione del magazzino ed è stato riscontrato che, pur in presenza di una significativa incoerenza dell’indicatore “"
									+ nomeIndicatore
									+ "”, <BR>"
									+ "nell’esercizio del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- " + nomeIndicatore
									+ " (valore calcolato)                       </td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ soglia
									+ "                        \t\t   </td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getEsistenzeIniziali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getRimanenzeFinali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Maggior costo del venduto                                   </td><td>(E=D-C)</td><td>€ "
									+ numberFormat.format(maggiorCV)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo del Venduto dichiarato\t\t\t   </td><td>(F)</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST")))
									+ " </td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo del Venduto normalizzato\t\t   </td><td>(G)</td><td>€ "
									+ numberFormat
											.format(Double.parseDouble((String) posizione
													.get("KGRIST"))
													+ indiciNormalita[i]
															.getMaggiorRicavo())
									+ " </td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(H)=(G-F) </td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>"
									+ "</table>"
									+ "</body>"
									+ "</html>";

							// getErrorButtonHash must hold a JButton under every key used in this
							// method. A missing key returns null from the Hashtable, and the
							// resulting NullPointerException ends the pass.
							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ numberFormat.format(maggiorCV)
													+ ".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);

							((JButton) myMP.getErrorButtonHash().get(
									"CostoDelVenduto")).setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ValAddNE")) {
						// Reported only when the indicator is both incoherent and calculable.
						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {
							// The index and threshold strings are divided by 100 and then shown
							// multiplied by 1000: "4550" becomes 45.5 and prints as 45.500,00. The
							// later cast requires the ValAddNE entry to be a
							// GestoreValoreAggiuntoPerAddetto.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai "
									+ "valori normali riscontrabili per il settore di attività e per l'area <BR>territoriale di appartenenza.  "
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Valore aggiunto per addetto (valore calcolato)                      \t</td><td>(A)</td><td> € "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100
													* 1000) + "</td></tr>"
									+ "<tr><td>- Valore aggiunto per addetto (soglia minima)                        \t</td><td>(B)</td><td> € "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100
													* 1000) + "</td></tr>"
									+ "<tr><td>- Numero addetti (valore dichiarato)                      \t\t\t\t</td><td>(C)</td><td>  "
									+ numberFormat
											.format(((GestoreValoreAggiuntoPerAddetto) indiciNormalita[i])
													.getNumeroAddetti())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori ricavi da Normalità Economica                        \t\t</td><td>(D)=(B-A)*(C)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValAgg", dettaglio);

							myMP.getJLabelValAggError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il valore aggiunto è al di sotto del valore di normalità per "
													+ "€ "
													+ numberFormat
															.format(indiciNormalita[i]
																	.getMaggiorRicavo())
													+ ".", 50);
							myMP.getJLabelValAggError().setText(errTmp);

							((JButton) myMP.getErrorButtonHash().get("ValAgg"))
									.setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ReddBenStruNE")) {

						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai "
									+ "valori normali riscontrabili per il settore di attività e per l'area <BR>territoriale di appartenenza.  "
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Redditività dei beni strumentali mobili (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Redditività dei beni strumentali mobili (soglia minima)                        \t</td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Valore dei beni strumentali mobili (valore dichiarato)                      \t\t</td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getBeniStrumentaliMobili(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Maggiori ricavi da Normalità Economica                        \t\t\t\t\t</td><td>(D)=(B-A)*(C)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("Mol", dettaglio);

							myMP.getJLabelMolError().setVisible(true);
							myMP.getJLabelMolError().setText(
									MetodiUtili
											.spezzaStringaPerJLabel(
													"Il margine operativo lordo è al di sopra del valore di normalità per €"
															+ " "
															+ numberFormat
																	.format(indiciNormalita[i]
																			.getMaggiorRicavo())
															+ ".", 50));

							((JButton) myMP.getErrorButtonHash().get("Mol"))
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosDispNE")) {
						// The test here is a positive extra income rather than calculability. An
						// incoherent indicator with no extra income therefore shows nothing.
						if (!indiciNormalita[i].getCoerenza()
								&& indiciNormalita[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <BR>superiore ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni<BR> di locazione finanziaria"
									+ "di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)                        \t</td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore dichiarato)                      \t\t\t\t</td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getCostiDispBeniStrMob(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore normale)                        \t\t\t\t\t</td><td>(D)</td><td>€ "
									+ numberFormat
											.format(Double
													.parseDouble((String) posizione.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "H"))
													/ 100)
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore eccedente)                        \t\t\t\t</td><td>(E)=(C-D)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getCostiDispBeniStrMob(posizione)
													- Double.parseDouble((String) posizione
															.get(UtilityGerico
																	.getCodiceIndicatoreNormalita(
																			indiciNormalita[i]
																					.getCodiceIndice(),
																			false)
																	+ "H"))
													/ 100)
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo                        \t\t</td><td>(F)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble((String) posizione.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "I"))
													/ 10000)
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                         \t\t\t\t\t</td><td>(G)=(E*F)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// RappAmmBeniNE writes to the same key and label, so whichever of the
							// two comes later in the array wins.
							dettagli.put("ValBeniStrum", dettaglio);

							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																	+ " "
																	+ numberFormat
																			.format(indiciNormalita[i]
																					.getMaggiorRicavo())
																	+ ".", 50));
							((JButton) myMP.getErrorButtonHash().get(
									"ValBeniStrum")).setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaOraProfNE")) {
						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							// This is stored before the comparison, so a later ResaOraNE is
							// measured against this amount even when this branch loses.
							maggioriCompensiResaOraProf = indiciNormalita[i]
									.getMaggiorRicavo();

							// Takes over the Compensi label only when larger than any ResaOraNE
							// amount already seen; it starts at 0.
							if (maggioriCompensiResaOraProf > maggioriCompensiResaOraAddettoProf) {
								// The hours row is concatenated raw, without numberFormat. The
								// cast requires the entry to be a GestoreResaOrariaProf.
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
										+ "con riferimento al settore professionale di appartenenza,<BR> all’età professionale e all’area territoriale in cui opera il professionista."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Resa oraria del professionista (valore calcolato)                      \t</td><td>(A)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreIndiceConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Resa oraria del professionista (soglia minima)                      \t\t</td><td>(B)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreRiferimentoConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Totale ore annue lavorate dal professionista            \t\t\t\t\t</td><td>(C)</td><td>  "
										+ ((GestoreResaOrariaProf)indiciNormalita[i]).getNumeroOreLavorateDalProf()
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(D)=(B-A)*C</td><td>€ "
										+ numberFormat.format(indiciNormalita[i]
										                                      		.getMaggiorRicavo())
										                                      		+ "</td></tr>"
										                                      		+ "</table>"
										                                      		+ "</body>"
										                                      		+ "</html>";

								dettagli.remove("Compensi");

								dettagli.put("Compensi", dettaglio);

								myMP.getJLabelCompensiError().setVisible(true);
								myMP
										.getJLabelCompensiError()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei compensi dichiarati non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalita[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
							}

							else {

								dettagli.put("Compensi", dettaglio);

							}

							((JButton) myMP.getErrorButtonHash().get("Compensi"))
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaOraNE")) {

						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							// Stored before the comparison, for the same reason as the
							// professional figure.
							maggioriCompensiResaOraAddettoProf = indiciNormalita[i]
									.getMaggiorRicavo();

							// Mirror of the ResaOraProfNE test: this replaces the Compensi label
							// only when strictly larger.
							if (maggioriCompensiResaOraAddettoProf > maggioriCompensiResaOraProf) {
								// The cast requires the entry to be a GestoreResaOrariaAddetto.
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere inferiore ai valori normali riscontrabili "
										+ "per il settore di attività di appartenenza. <BR>La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria"
										+ "di beni mobili stumentali) eccedente rispetto al valore considerato normale <BR>viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Resa oraria per addetto (valore calcolato)                      \t</td><td>(A)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreIndiceConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Resa oraria per addetto (soglia minima)                      \t\t</td><td>(B)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreRiferimentoConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Totale ore annue lavorate dagli addetti            \t\t\t\t\t\t</td><td>(C)</td><td>  "
										+ numberFormat
												.format(((GestoreResaOrariaAddetto)indiciNormalita[i])
														.getNumeroAddetti())
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(D)=(B-A)*C</td><td>€ "
										+ numberFormat.format(indiciNormalita[i]
										                                      		.getMaggiorRicavo())
										                                      		+ "</td></tr>"
										                                      		+ "</table>"
										                                      		+ "</body>"
										                                      		+ "</html>";

								dettagli.remove("Compensi");
								dettagli.put("Compensi", dettaglio);

								myMP.getJLabelCompensiError().setVisible(true);
								myMP
										.getJLabelCompensiError()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei compensi dichiarati non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalita[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
							}

							else {

								dettagli.put("Compensi", dettaglio);

							}

							((JButton) myMP.getErrorButtonHash().get("Compensi"))
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("RappAmmBeniNE")) {

						// Four decimals let the coefficient, once divided by 10000, print in full:
						// 2500 becomes 0,2500.
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);

						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							// Uses the G amortization total. The normal value and coefficient come
							// from the same "H" and "I" posizione keys as IncCosDispNE.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore <BR>ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni <BR>di locazione finanziaria"
									+ " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Ammortamenti sul valore storico dei beni strumentali mobili (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat.format(Double.parseDouble(indiciNormalita[i].getValoreIndiceConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Ammortamenti sul valore storico dei beni strumentali mobili (soglia massima)                      \t\t</td><td>(B)</td><td> "
									+ numberFormat.format(Double.parseDouble(indiciNormalita[i].getValoreRiferimentoConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getAmmortamentiMobStrumG(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore normale)\t\t\t\t\t\t\t\t\t</td><td>(D)</td><td>€ "
									+ numberFormat	.format(((new Double((String) posizione
											.get(UtilityGerico
													.getCodiceIndicatoreNormalita(
															indiciNormalita[i]
																	.getCodiceIndice(),
															false)
													+ "H")).doubleValue()) / 100))
									+ "</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore eccedente)\t\t\t\t\t\t\t\t\t</td><td>(E)=(C-D)</td><td>€ "
									+ numberFormat	.format(CalcoliUtili
											.getAmmortamentiMobStrumG(posizione)
											- (((new Double((String) posizione
													.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "H"))
													.doubleValue()) / 100)))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso)\t\t\t\t\t\t</td><td>(F)</td><td>  "
									+ nf4.format((new Double((String) posizione
											.get(UtilityGerico
													.getCodiceIndicatoreNormalita(
															indiciNormalita[i]
																	.getCodiceIndice(),
															false)
													+ "I")).doubleValue() / 10000))
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(G)=(E*F)</td><td>€ "
									+ numberFormat	.format(indiciNormalita[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValBeniStrum", dettaglio);

							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																	+ " "
																	+ numberFormat
																			.format(indiciNormalita[i]
																					.getMaggiorRicavo())
																	+ ".", 50));
							((JButton) myMP.getErrorButtonHash().get(
									"ValBeniStrum")).setVisible(true);

						}

					}

				}

				else if (indiciNormalitaNE != null) {
					nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
					codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					// Only DuScorteNE is handled in this path; GestMagNE is matched only in the
					// indiciNormalita branch.
					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")) {

						if (indiciNormalitaNE[i].getMaggiorRicavo() > 0
								|| maggiorCV > 0) {
							// The rows use total inventory values. H is KGRIST plus the extra
							// income, so I = H − G equals that extra income.
							dettaglio = "<html><body><p>È stata analizzata la gestione del magazzino ed è stato riscontrato che, pur in presenza di una significativa incoerenza dell’indicatore “"
									+ nomeIndicatore
									+ "”, <BR>"
									+ "nell’esercizio del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)                       </td><td>(A)\t\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (soglia massima)                 \t\t   </td><td>(B)\t\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)\t\t\t</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getEsistenzeInizialiTotali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)\t\t\t</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getRimanenzeFinaliTotali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore normale)                           </td><td>(E)\t\t\t</td><td>€  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Maggior costo del venduto                                   </td><td>(F)\t\t\t</td><td>€ "
									+ numberFormat.format(maggiorCV)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico calcolato senza il Maggior Costo del Venduto </td><td>(G)\t\t\t</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST")))
									+ " </td></tr>"
									+ "<tr><td>- Ricavo Teorico calcolato con il Maggior Costo del Venduto   </td><td>(H)\t\t\t</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST"))
											+ indiciNormalitaNE[i]
													.getMaggiorRicavo())
									+ " </td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(I)=(H-G)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</body>"
									+ "</html>";

							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ numberFormat.format(maggiorCV)
													+ ".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"CostoDelVenduto")).setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosGestRicNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);

						// For 2009 study codes the gift expenses are taken out first: 10,000 −
						// 1,500 = 8,500. Both the C row and the label use the reduced figure.
						double costiResiduali = CalcoliUtili
								.getCostiResiduali(posizione);

						if (UtilityGerico.isStudio2009(es
								.getIstanzaCalcolo().getCodiceStudio())) {
							costiResiduali -= CalcoliUtili
									.getOneriGiornaliOmaggio(posizione);

						}

						double PESO_SSN = -1;

						try{
							// KNPSSN is divided by 1000. The cast applies before the division, so
							// 850 becomes 0.85 rather than 0. Any exception from the lookup is
							// ignored and leaves the −1 marker.
							PESO_SSN = (double) CalcoliUtili
								.getDoubleValue("KNPSSN", posizione)/1000;
						}catch(Exception e){
						}

						// Only incoherence is required here; there is no check on the extra
						// income.
						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>"
									+ "(cluster) di appartenenza. La parte di detti costi (oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"
									+ "utilizzata ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi residuali sui ricavi (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat	.format(indiciNormalitaNE[i].getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi residuali sui ricavi (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(costiResiduali)
									+ "</td></tr>"
									+ "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(costiResiduali
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>";

							if (PESO_SSN != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "
										+ nf2.format(PESO_SSN)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

							} else {
								dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";
							}

							dettagli.put("OneriDiversi", dettaglio);

							myMP.getJLabelOneriDiversiError().setVisible(true);
							// The label shows the excess C − D, not the extra income, wrapped with
							// width 60.
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I costi diversi sono al di sopra del valore di normalità per € "
													+ numberFormat
															.format(costiResiduali
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"OneriDiversi")).setVisible(true);

						}
					}else if (codiceIndicatore
							.equalsIgnoreCase("IncCosDispNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						// Requires a positive extra income as well as incoherence.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore<br> ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria<br>"
									+ " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)\t</td><td>(A)\t\t</td><td>  "
									+ numberFormat	.format(indiciNormalitaNE[i].getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)   </td><td>(B)\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i].getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore dichiarato)              </td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostiDispBeniStrMob(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore normale)                 </td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale()) + "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore eccedente)               </td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostiDispBeniStrMob(posizione)
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo        </td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                   </td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValBeniStrum", dettaglio);

							// This label carries no amount, unlike the same indicator in the
							// indiciNormalita path.
							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità.",
															50));
							((JButton) myMP.getErrorButtonHash().get(
									"ValBeniStrum")).setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaConsumiNE")) {
						// The cast requires the ResaConsumiNE entry to be a ResaConsumiNE object;
						// otherwise it throws and the pass ends.
						ResaConsumiNE resaConsumiNE = (ResaConsumiNE) indiciNormalitaNE[i];

						// This cuts the last three characters off the formatted text, which with
						// exactly two decimals removes the separator and both decimals. In an
						// Italian locale 1234.5 gives "1.234,50" and then "1.234". The value row
						// is filled even when the indicator is coherent.
						myMP.getJLabelConsumiEnergVal().setText(
								numberFormat
										.format(resaConsumiNE.getConsumi())
										.substring(
												0,
												numberFormat
														.format(
																resaConsumiNE
																		.getConsumi())
														.length() - 3)
										+ " kwh");
						// E = D − C in kwh. G is KGRIST plus the extra income, so H = G − F equals
						// that extra income.
						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
								+ nomeIndicatore
								+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
								+ "per il settore di attività di appartenenza.<BR> L'elevato livello di tale indicatore può essere attribuito al ridotto valore"
								+ "dichiarato dei consumi di energia elettrica.Il valore normalizzato di energia elettrica <BR>viene utilizzato ai fini della stima dei ricavi teorici di riferimento."
								+ "</p>"
								+ "<table style=“width:700px;”>"
								+ "<tr><td>- Resa dei consumi di energia elettrica (valore calcolato)                 </td><td>(A)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getValoreCalcolato())
								+ "</td></tr>"
								+ "<tr><td>- Resa dei consumi di energia elettrica (soglia massima)                   </td><td>(B)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getSogliaRiferimento())
								+ "</td></tr>"
								+ "<tr><td>- Consumi di energia elettrica (valore dichiarato)                      \t</td><td>(C)\t\t</td><td>  "
								+ numberFormat	.format(indiciNormalitaNE[i].getConsumi())
								+ " kwh"
								+ "</td></tr>"
								+ "<tr><td>- Consumi di energia elettrica (valore normale)                        \t</td><td>(D)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getValoreNormale())
								+ " kwh</td></tr>"
								+ "<tr><td>- Maggiori consumi di energia elettrica                         \t\t\t</td><td>(E)=(D-C)\t</td><td>  "
								+ numberFormat.format(indiciNormalitaNE[i]
										.getValoreNormale()
										- indiciNormalitaNE[i]
												.getConsumi()) + " kwh</td></tr>"
								+ "<tr><td>- Ricavo Teorico calcolato senza i maggiori consumi di energia elettrica\t</td><td>(F)\t\t</td><td>€ "
								+ numberFormat	.format(Double.parseDouble((String) posizione.get("KGRIST")))
								+ "</td></tr>"
								+ "<tr><td>- Ricavo Teorico calcolato con i maggiori consumi di energia elettrica\t\t</td><td>(G)\t\t</td><td>€ "
								+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST"))
										+ indiciNormalitaNE[i]
												.getMaggiorRicavo())
								+ "</td></tr>"
								+ "<tr><td>- Maggiori Ricavi da Normalità Economica \t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "
								+ numberFormat.format(indiciNormalitaNE[i]
										.getMaggiorRicavo()) + "</td></tr>"
								+ "</table>" + "</body>"
								+ "</html>";
							dettagli.put("ConsumiEnerg", dettaglio);

							myMP.getJLabelConsumiEnergError().setVisible(true);
							myMP.getJLabelConsumiEnergError().setText(
									MetodiUtili.spezzaStringaPerJLabel(
											"I consumi di energia elettrica non rispettano le condizioni di normalità.",
											50));
							((JButton) myMP.getErrorButtonHash().get(
									"ConsumiEnerg")).setVisible(true);

						}
					}else if (codiceIndicatore
							.equalsIgnoreCase("AmmBeniNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
						int tipoReddito =  es.getIstanzaCalcolo().tipoReddito;
						// True only when the study is not self-employment and it either has a
						// single accounting form or tipoReddito is not 2. It chooses the
						// amortization total and whether the text speaks of Ricavi or Compensi.
						boolean isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio) && (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio) || tipoReddito != 2);


						if (!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
							 // Here KNPSSN is read only after the coherence test passes.
							 double PESO_SSN = -1;
							 try{
							 	PESO_SSN = (double) CalcoliUtili
								.getDoubleValue("KNPSSN", posizione)/1000;
							}catch(Exception e){
							}


							if (isImpresa) {
								// Businesses use the ordinary amortization total; the else branch
								// uses the G variant.
								double ammortamenti = CalcoliUtili
										.getAmmortamentiMobStrum(posizione);

								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere superiore ai valori normali riscontrabili"
										+ "<BR>per il settore di attività di appartenenza. La parte ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (valore calcolato)                \t\t\t\t\t</td><td>(A)\t\t</td><td>  "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getValoreCalcolato())
										+ " %</td></tr>"
										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (soglia massima)                 \t\t \t\t\t\t</td><td>(B)\t\t</td><td>  "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getSogliaRiferimento())
										+ " %</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>€ "
										+ numberFormat.format(ammortamenti)
										+ "</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
										+ numberFormat.format(ammortamenti
												- indiciNormalitaNE[i]
														.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "
										+ nf4.format(indiciNormalitaNE[i].getCoeff())
										+ " </td></tr>";

										if (PESO_SSN != new Double(-0.001)) {
											dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
												+ nf2.format(PESO_SSN)
												+" %"
												+ "</td></tr>"
												+ "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
												+ numberFormat.format(indiciNormalitaNE[i]
														.getMaggiorRicavo())
												+ "</td></tr>"
												+ "</table>"
												+ "</body>" + "</html>";

										} else {
											dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
												+ numberFormat.format(indiciNormalitaNE[i]
														.getMaggiorRicavo())
												+ "</td></tr>" + "</table>"
												+ "</body>" + "</html>";
										}
							} else {
										double ammortamenti = CalcoliUtili
												.getAmmortamentiMobStrumG(posizione);

										dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
												+ nomeIndicatore
												+ "”, che si è rilevato essere superiore ai valori normali riscontrabili"
												+ "<BR>per il settore di attività di appartenenza. La parte delle quote di ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
												+ "</p>"
												+ "<table style=“width:700px;”>"
												+ "<tr><td>- "
												+ nomeIndicatore
												+ " (valore calcolato)                </td><td>(A)\t\t</td><td>  "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getValoreCalcolato())
												+ " %</td></tr>"
												+ "<tr><td>- "
												+ nomeIndicatore
												+ " (soglia massima)                   </td><td>(B)\t\t</td><td>  "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getSogliaRiferimento())
												+ " %</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore dichiarato)\t\t\t</td><td>(C)\t\t</td><td>€ "
												+ numberFormat.format(ammortamenti)
												+ "</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getValoreNormale())
												+ "</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
												+ numberFormat.format(ammortamenti
														- indiciNormalitaNE[i]
																.getValoreNormale())
												+ "</td></tr>"
												+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso \t</td><td>(F)\t\t</td><td>  "
												+ nf4.format(indiciNormalitaNE[i].getCoeff())
												+ " </td></tr>";
												if (PESO_SSN != new Double(-0.001)) {
													dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "
														+ nf2.format(PESO_SSN)
														+" %"
														+ "</td></tr>"
														+ "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
														+ numberFormat.format(indiciNormalitaNE[i]
																.getMaggiorRicavo())
														+ "</td></tr>"
														+ "</table>"
														+ "</body>" + "</html>";

												} else {
													dettaglio+= "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F)\t</td><td>€ "
														+ numberFormat.format(indiciNormalitaNE[i]
																.getMaggiorRicavo())
														+ "</td></tr>" + "</table>"
														+ "</body>" + "</html>";
												}

							}

								// Both branches fill the same ValBeniStrum slot. IncCosDispNE
								// writes there too, so the later indicator wins.
								dettagli.put("ValBeniStrum", dettaglio);

								myMP.getJLabelValBeniStrumError1().setVisible(true);
								myMP
										.getJLabelValBeniStrumError1()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalitaNE[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
								((JButton) myMP.getErrorButtonHash().get(
										"ValBeniStrum")).setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosLocFNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);

						// Read before the coherence test, with the same ×1000 scaling and −1
						// marker as the other readers.
						double PESO_SSN = -1;
						try{
						 	PESO_SSN = (double) CalcoliUtili
							.getDoubleValue("KNPSSN", posizione)/1000;
						}catch(Exception e){
						}

						// Requires a positive extra income as well as incoherence.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è<br>rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. La parte di detti costi eccedente rispetto al valore<br>considerato normale viene "
									+ "utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (soglia massima)\t\t\t\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore dichiarato)\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniLocFin(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore normale)\t\t\t                    </td><td>(D)\t\t</td><td>€ "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore eccedente)\t\t\t                </td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniLocFin(posizione)
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>";
								if (PESO_SSN != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
										+ nf2.format(PESO_SSN)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

								} else {
									dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
								}

							// This has its own key and its own second label, so it does not
							// overwrite the ValBeniStrum entry.
							dettagli.put("ValBeniStrumFin", dettaglio);

							myMP.getJLabelValBeniStrumError2().setVisible(true);
							// The label shows the excess C − D, wrapped with width 60.
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per €"
													+ " "
													+ numberFormat
															.format(CalcoliUtili
																	.getCostoGodBeniLocFin(posizione)
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelValBeniStrumError2().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"ValBeniStrumFin")).setVisible(true);

						}

					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosLocNFNE")) {
							// The cast requires the entry to be an IncCosLocNFNE; its extra
							// getters feed rows D and E.
							IncCosLocNFNE incCosLocNFNE = (IncCosLocNFNE) indiciNormalitaNE[i];

						// Tested with != 0, so a negative extra income is reported as well.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() != 0) {

							// F is the extra income from the object, shown next to E and D so that
							// F = E − D can be read off.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è<br>rilevato essere nullo e quindi non normale. In assenza di detti costi, il relativo valore dei beni strumentali mobili"
									+ " viene utilizzato ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore calcolato)\t\t\t\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(incCosLocNFNE
													.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniTerLocazione(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Valore beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t        \t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getValBeniStrumMobLocazione(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo teorico calcolato sulla base dei canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria\t\t\t\t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(incCosLocNFNE.getRicavoTeoricoCanoni())
									+ "</td></tr>"
									+ "<tr><td>- Ricavo teorico calcolato sulla base del valore per beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria     </td><td>(E)\t\t</td><td>€ "
									+ numberFormat
											.format(incCosLocNFNE.getRicavoTeoricoVal())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)=(E-D)\t</td><td>€ "
									+ numberFormat.format(incCosLocNFNE
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// This has its own key and its own third label, separate from the
							// other asset slots.
							dettagli.put("ValBeniStrumNFin", dettaglio);

							myMP.getJLabelValBeniStrumError3().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I canoni per beni mobili in dipendenza di contratti di locazione non finanziaria sono nulli.",
											60);
							myMP.getJLabelValBeniStrumError3().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"ValBeniStrumNFin")).setVisible(true);

						}

					} else if (codiceIndicatore.equalsIgnoreCase("IncCvProdNE")) {

						// Also requires KNNUCV on the calculation instance to be positive;
						// otherwise nothing is shown for this indicator.
						if (!indiciNormalitaNE[i].isCoerente()
								&& es.getIstanzaCalcolo().getDoubleValue(
										"KNNUCV") > 0) {
							// Only the study code UG72B, compared without case, adds the
							// contributions row. The letters then shift, so the normal cost reads
							// (C+D)*E instead of C*D.
							boolean isContrOrd = es.getIstanzaCalcolo()
									.getCodiceStudio().equalsIgnoreCase(
											"UG72B");
							IncCvProdNE incCvProd = (IncCvProdNE) indiciNormalitaNE[i];

							// Example: 50,000 + 4,000 − 6,000 = 48,000.
							double cvProd = CalcoliUtili
									.getCvProdSenzaMagMag(posizione)
									+ CalcoliUtili
											.getEsistenzeUltraArt93(posizione)
									- CalcoliUtili
											.getRimanenzeUltraArt93(posizione);

							dettaglio = "<html><body><p>È stato calcolato l'indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <br>non positivo e, quindi, non normale."
									+ " In presenza di tale anomalia, il valore del costo del venduto e del costo "
									+ "per la produzione <br>di servizi viene stimato sulla base dei valori normali riscontrabili per il modello "
									+ "organizzativo (cluster) di appartenenza<br>e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.<br>"
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(incCvProd
													.getValoreCalcolato()) + " %"
									+ "</td></tr>"

									+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore dichiarato)\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(cvProd)
									+ " "
									+ "</td></tr>"

									+ "<tr><td>- Ricavi (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getRicavi(posizione)) + "</td></tr>";
							// The UG72B layout reads D01401 from the instance position as a
							// separate row.
							if (isContrOrd) {
								dettaglio += "<tr><td>- Contributi ordinari in contro esercizio (valore dichiarato)\t\t\t\t\t\t\t                \t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getDoubleValue("D01401", es
														.getIstanzaCalcolo()
														.getPosizione()))
										+ "</td></tr>"

										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (valore normale)\t\t</td><td>(E)\t\t</td><td> "
										+ numberFormat.format(incCvProd
												.getCoeff()) + " %" + "</td></tr>"

										+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(F)=((C+D)*E)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getValoreNormale())
										+ "</td></tr>"

										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(G)\t\t</td><td>€  "
										+ numberFormat.format(CalcoliUtili.getDoubleValue(
												"KGRIST", posizione))
										+ "</td></tr>"
										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(H)\t\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getRicavoNormalizzato())
										+ "</td></tr>"

										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(I)=(H-G)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
							} else {
								dettaglio += "<tr><td>- "
										+ nomeIndicatore
										+ " (valore normale)\t\t</td><td>(D)\t\t</td><td> "
										+ numberFormat.format(incCvProd
												.getCoeff()) + " %" + "</td></tr>"

										+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(E)=(C*D)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getValoreNormale())
										+ "</td></tr>"

										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(F)\t\t</td><td>€  "
										+ numberFormat.format(CalcoliUtili.getDoubleValue(
												"KGRIST", posizione))
										+ "</td></tr>"
										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(G)\t\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getRicavoNormalizzato())
										+ "</td></tr>"

										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
							}

							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							// The label shows the normal cost rounded to a whole number and
							// printed without grouping, so 48,237.6 gives "48238".
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ Math.round(incCvProd
															.getValoreNormale())
													+ ".", 60);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"CostoDelVenduto")).setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosCarNE")) {

						// The cast requires the entry to be an IncCosCarNE.
						IncCosCarNE incCosCarNE = (IncCosCarNE) indiciNormalitaNE[i];

						// The declared fuel cost is shown even when the indicator is coherent.
						myMP.getJLabelCostiCarbVal().setText(
								"€ "
										+ numberFormat.format(incCosCarNE
												.getCostoCarb()));

						if (!indiciNormalitaNE[i].isCoerente()) {
							// Row G divides by 100 because F is a percentage: (100,000 − 20,000) ×
							// 5 / 100 = 4,000.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai valori<br>normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, il valore del costo<br>"
									+ "per carburanti e lubrificanti viene stimato sulla base dei valori normali e tale valore viene utilizzato ai fini della stima<br>"
									+ "dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore calcolato)\t\t</td><td>(A)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (soglia minima)\t\t</td><td>(B)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costo per carburanti e lubrificanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE.getCostoCarb())
									+ "</td></tr>"
									+ "<tr><td>- Ricavi (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(D)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getRicavi(posizione)) + "</td></tr>"
									+ "<tr><td>- Costi per subvezione (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t</td><td>(E)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getCostiSubvezione()) + "</td></tr>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore normale)\t\t</td><td>(F)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getValoreNormale()) + " %</td></tr>"
									+ "<tr><td>- Costo per caburanti e lubrificanti\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G=(D-E)*F)\t</td><td>€ "
									+ numberFormat.format((CalcoliUtili
											.getRicavi(posizione) - incCosCarNE
											.getCostiSubvezione())
											* incCosCarNE.getValoreNormale() / 100)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarati\t\t\t                \t\t\t\t\t\t</td><td>(H)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue(
											"KGRIST", posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzati            \t\t\t\t\t\t\t\t\t\t</td><td>(I)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getRicavoNormalizzato()) + "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(L=I-H)\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getMaggiorRicavo()) + "</td></tr>"
									+ "</table>" + "</body>" + "</html>";

							dettagli.put("CostiCarb", dettaglio);

							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I costi per carburanti e lubrificanti non rispettano le condizioni di normalità.",
											60);
							myMP.getJLabelCostiCarbError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get("CostiCarb"))
									.setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncOnDivRicNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);

						// Gift expenses are subtracted and the result clamped at zero, so 300 −
						// 500 gives 0 and row C is never negative.
						double oneriDiversi = Math.max(
								CalcoliUtili.getOneriDiversi(posizione)
										- CalcoliUtili
												.getOneriGiornaliOmaggio(posizione),
								0);
						// Only incoherence is required here.
						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. La parte di detti<br>"
									+ "costi (oneri diversi di gestione) eccedente rispetto al valore considerato normale viene<br>"
									+ "utilizzata ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (soglia massima)\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(oneriDiversi) + "</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore normale)\t\t\t                   \t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore eccedente)\t\t\t                \t\t</td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(oneriDiversi
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// IncCosGestRicNE writes to the same key and label, so the later
							// indicator wins.
							dettagli.put("OneriDiversi", dettaglio);

							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Gli oneri diversi sono al di sopra del valore di normalità per € "
													+ numberFormat
															.format(oneriDiversi
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"OneriDiversi")).setVisible(true);
						}
					}else if (codiceIndicatore
									.equalsIgnoreCase("IncCnCompNE")) {
							NumberFormat nf4 = NumberFormat.getInstance();
							nf4.setMinimumFractionDigits(4);
							NumberFormat nf2 = NumberFormat.getInstance();
							nf2.setMinimumFractionDigits(2);

							// Read before the coherence test, with the same ×1000 scaling and −1
							// marker.
							double PESO_SSN = -1;
							try{
								PESO_SSN = (double) CalcoliUtili
										.getDoubleValue("KNPSSN", posizione)/1000;
							}catch(Exception e){
							}


							// Only incoherence is required here.
							if (!indiciNormalitaNE[i].isCoerente()) {
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
										+ "di appartenenza. La parte di detti<br>"
										+ "costi (altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"
										+ "utilizzata ai fini dei compensi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Incidenza delle altre componenti negative sui compensi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getValoreCalcolato())
										+ " %</td></tr>"
										+ "<tr><td>- Incidenza delle altre componenti negative sui compensi (soglia massima)\t\t\t</td><td>(B)\t\t</td><td> "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getSogliaRiferimento())
										+ " %</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getAltreComponentiNegativeG(posizione))
										+ "</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getAltreComponentiNegativeG(posizione)
												- (indiciNormalitaNE[i]
														.getValoreNormale()))
										+ "</td></tr>"
										+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(F)\t\t</td><td>  "
										+ nf4.format(indiciNormalitaNE[i].getCoeff())
										+ "</td></tr>";

								if (PESO_SSN != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
										+ nf2.format(PESO_SSN)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

								} else {
									dettaglio+= "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
								}

								// This has its own key and its own label, used only by this
								// indicator.
								dettagli.put("CompNegative", dettaglio);

								myMP.getJLabelCompNegativeError().setVisible(true);
								String errTmp = MetodiUtili
										.spezzaStringaPerJLabel(
												"Le altre componenti negative sono al di sopra del valore di normalità per € "
														+ numberFormat
																.format(CalcoliUtili
																		.getAltreComponentiNegativeG(posizione)
																		- (indiciNormalitaNE[i]
																				.getValoreNormale()))
														+ ".", 60);
								myMP.getJLabelCompNegativeError().setText(errTmp);
								((JButton) myMP.getErrorButtonHash().get(
										"CompNegative")).setVisible(true);
							}
					} else if (codiceIndicatore
									.equalsIgnoreCase("ConsumiGiorNE")) {
						// Zero minimum decimals makes a whole number of days print without ",00";
						// the default maximum of three still applies.
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);

						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE) indiciNormalitaNE[i];
						// The energy slot is relabelled for fuel cost. It shares the ConsumiEnerg
						// key with ResaConsumiNE.
						myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
						myMP.getJLabelConsumiEnergVal().setText(
								"€ "+ numberFormat.format(consumiGiorNE.getCostoCarb()));

						if (!indiciNormalitaNE[i].isCoerente()) {
							// E is read from KNCARB on the calculation instance, not computed from
							// A, B and D here.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore "
									+ "“Consumo medio giornaliero di carburanti per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza"
									+ "<br>riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, il costo per carburanti viene stimato sulla base dei valori"
									+ "<br>normali riscontrabili per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima"
									+ "<br>dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (valore calcolato)\t\t\t\t</td><td>(A)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (soglia minima)\t\t\t\t\t</td><td>(B)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Costo per carburanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getCostoCarb())
									+ "</td></tr>"
									+ "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t\t\t\t</td><td>(D)\t\t\t\t</td><td>  "
									+ nf0.format(consumiGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Maggiore Costo per carburanti\t\t\t                    \t\t\t\t\t\t\t\t\t</td><td>(E=(B-A)*D)\t\t</td><td>€ "
									+ numberFormat
											.format(es.getIstanzaCalcolo()
													.getDoubleValue("KNCARB"))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti dichiarati\t\t\t                \t\t\t\t\t</td><td>(F)\t\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",
											posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti normalizzati            \t\t\t\t\t\t\t\t\t</td><td>(G)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getRicavoNormalizzato())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t\t\t\t</td><td>(H=G-F)\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getMaggiorRicavo())
									+ "</td></tr>" + "</table>" + "</body>" + "</html>";
							dettagli.put("ConsumiEnerg", dettaglio);

							myMP.getJLabelConsumiEnergError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo per carburanti non rispetta le condizioni di normalità.",
											60);
							myMP.getJLabelConsumiEnergError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash()
									.get("ConsumiEnerg"))
									.setVisible(true);
						}
					} else if (codiceIndicatore
									.equalsIgnoreCase("PercGiorNE")) {
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);

						PercGiorNE percGiorNE = (PercGiorNE) indiciNormalitaNE[i];
						// The fuel-cost slot is relabelled for annual distance. It shares the
						// CostiCarb key with IncCosCarNE and RendOraNE.
						myMP.getJLabelCostiCarb().setText("PERCORRENZA CHILOMETRICA ANNUA");
						myMP.getJLabelCostiCarbVal().setText(
								numberFormat.format(percGiorNE.getPercAnnua()) + " Km");

						if (!indiciNormalitaNE[i].isCoerente()) {
							// Unlike the fuel case, E is computed here: (120 − 100) × 220 = 4,400
							// km.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore "
									+ "“Percorrenza giornaliera per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza riscontrabili per il modello"
									+ "<br>organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, la percorrenza chilometrica annua viene stimata sulla base dei valori normali riscontrabili"
									+ "<br>per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (valore calcolato)\t\t\t\t\t</td><td>(A)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (soglia minima)\t\t\t\t\t\t</td><td>(B)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Percorrenza chilometrica annua (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getPercAnnua())
									+ "</td></tr>"
									+ "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t</td><td>(D)\t\t\t</td><td> "
									+ nf0.format(percGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Maggiore Percorrenza chilometrica annua\t                    \t\t\t\t\t\t</td><td>(E=(B-A)*D)\t</td><td> "
									+ numberFormat.format((percGiorNE.getSogliaRiferimento() - percGiorNE.getValoreCalcolato())*percGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua dichiarata\t                \t\t</td><td>(F)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",
											posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua normalizzata  \t\t\t\t\t\t</td><td>(G)\t\t\t</td><td>€ "
									+ numberFormat.format(percGiorNE.getRicavoNormalizzato())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t</td><td>(H=G-F)\t\t</td><td>€ "
									+ numberFormat.format(percGiorNE.getMaggiorRicavo())
									+ "</td></tr>"
									+ "</table>" + "</body>" + "</html>";

							dettagli.put("CostiCarb", dettaglio);

							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"La percorrenza chilometrica non rispetta le condizioni di normalità.",
											60);
							myMP.getJLabelCostiCarbError().setText(errTmp);
							((JButton) myMP.getErrorButtonHash().get(
									"CostiCarb")).setVisible(true);
						}
					} else if (codiceIndicatore.equalsIgnoreCase("RendOraNE")
							|| codiceIndicatore.equalsIgnoreCase("RendGiorNE")) {
						// hours or working days, depending on the indicator
						String app = "";
						// Hours come from getNumOreNonAzzerate for RendOraNE and days from
						// getNumGiorni otherwise.
						double app2 = 0;
						if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
							// The spaces around the word let it be concatenated directly: "delle"
							// + " ore " + "annue".
							app = " Ore ";
							app2 = indiciNormalitaNE[i].getNumOreNonAzzerate();
						} else {
							app = " Giornate ";
							app2 = indiciNormalitaNE[i].getNumGiorni();
						}

						// Reported only when the indicator is both incoherent and calculable.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].isCalcolabile()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
									+ "per il modello organizzativo (cluster) di appartenenza.<BR>";
							// The explanatory sentence about few declared hours applies only to
							// the hourly indicator.
							if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
								dettaglio += "L'elevato livello di tale indicatore può essere attribuito al ridotto numero di ore annue lavorate dal professionista, dichiarato nel modello studi di settore.<BR>";
							}
							dettaglio += "Il valore normalizzato delle" + app.toLowerCase()
									+ "annue lavorate dal professionista viene utilizzato ai fini della stima dei compensi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>-" + app
									+ "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  "
									+ Math.round(app2)
									+ "</td></tr>"
									+ "<tr><td>-" + app
									+ "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  "
									+ Math.round(indiciNormalitaNE[i].getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>-  Compenso Teorico con le" + app.toLowerCase()
									+ "dichiarate\t\t\t\t\t</td><td>(E)\t\t</td><td>€ "
									+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST")))
									+ "</td></tr>"
									+ "<tr><td>-  Compenso Teorico con le" + app.toLowerCase()
									+ "normalizzate\t\t\t\t\t</td><td>(F)\t\t</td><td>€ "
									+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST"))
											+ indiciNormalitaNE[i].getMaggiorRicavo())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Compensi da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// Hours go to the NumeroOre slot when isQuadroG is set and to the
							// CostiCarb slot otherwise; days always go to NumeroGiorni.
							if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
								if (isQuadroG) {
									dettagli.put("NumeroOre", dettaglio);

									myMP.getJLabelNumeroOreError().setVisible(true);
									// The shortfall is rounded to a whole number: 1,800 − 1,500.4
									// = 299.6 gives 300.
									myMP.getJLabelNumeroOreError().setText(
											MetodiUtili.spezzaStringaPerJLabel(
													"Il numero delle" + app.toLowerCase()
															+ "lavorate è al di sotto del valore di normalità per "
															+ Math.round(indiciNormalitaNE[i].getValoreNormale() - app2)
															+ " " + app.toLowerCase() + ".", 50));
									((JButton) myMP.getErrorButtonHash().get(
											"NumeroOre")).setVisible(true);
								} else {
									dettagli.put("CostiCarb", dettaglio);

									myMP.getJLabelCostiCarbError().setVisible(true);
									myMP.getJLabelCostiCarbError().setText(
											MetodiUtili.spezzaStringaPerJLabel(
													"Il numero delle" + app.toLowerCase()
															+ "lavorate è al di sotto del valore di normalità per "
															+ Math.round(indiciNormalitaNE[i].getValoreNormale() - app2)
															+ " " + app.toLowerCase() + ".", 50));
									((JButton) myMP.getErrorButtonHash().get(
											"CostiCarb")).setVisible(true);
								}
							} else {
								dettagli.put("NumeroGiorni", dettaglio);

								myMP.getJLabelNumeroGiorniError().setVisible(true);
								myMP.getJLabelNumeroGiorniError().setText(
										MetodiUtili.spezzaStringaPerJLabel(
												"Il numero delle" + app.toLowerCase()
														+ "lavorate è al di sotto del valore di normalità per  "
														+ Math.round(indiciNormalitaNE[i].getValoreNormale() - app2)
														+ " " + app.toLowerCase() + ".", 50));
								((JButton) myMP.getErrorButtonHash().get(
										"NumeroGiorni")).setVisible(true);
							}
						}
					}
				}
				// The same Hashtable instance is passed on every iteration, so the form always
				// sees the entries gathered so far. Keys are shared between indicators
				// (CostoDelVenduto, ValBeniStrum, OneriDiversi, ConsumiEnerg, CostiCarb), so an
				// indicator later in the array replaces the detail an earlier one stored under the
				// same key.
				myMP.setDettaglioWarning(dettagli);
			}

		} catch (Exception e) {
			// Any failure in the pass ends up here. Causes include a missing or non-numeric
			// posizione value, a failed cast or a missing button key. Indicators after the failing
			// one are skipped, labels already made visible stay visible, and only a stack trace is
			// printed.
			e.printStackTrace();
		}

	}

}

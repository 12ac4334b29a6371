package viewWin;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;

import calcolo.Calcolo;

import common.CalcoliUtili;
import java.awt.Font;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants{

	/**
	 * Prints the anti-crisis correctives and the congruity/normality results onto the page,
	 * starting at y. It returns the y below the last printed row so the caller can continue from
	 * there. With isNonApplicoOrRicalcolo set, every amount gets a second column (ending at x 460)
	 * for the value recalculated by the taxpayer, and the computed value moves to a column ending
	 * at x 370. Otherwise there is a single column ending at x 460.
	 */
	private int stampaRisultatiCongruitaNormalitaCrisi(RptPagina paginaEsitoCalcolo, 
			Calcolo calcolo, java.util.Hashtable hashCampi, int y, 
			boolean isNonApplicoOrRicalcolo) {

		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font10 = new Font("dialog", Font.BOLD, 14);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		// The bold 8-point text height is the line step for every row, including the plain 8-point
		// ones.
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		// Amounts are shown with at least two decimals. Grouping and separators follow the default
		// locale.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		
		String ricavoCompenso = "";
		String ricaviCompensi = "";
		// In quadro G the labels say "Compenso"/"Compensi" instead of "Ricavo"/"Ricavi". Only the
		// singular form is used below.
		if (calcolo.quadroG) {
			ricavoCompenso = "Compenso";
			ricaviCompensi = "Compensi";
		}
		else {
			ricavoCompenso = "Ricavo";
			ricaviCompensi = "Ricavi";
		}
		
		boolean congiunturale = false;
		// The coefficient wording is used only when the KFCORR toggle exists and holds "1". A
		// missing toggle leaves it off.
		ToggleButtonModel bean = (ToggleButtonModel) hashCampi.get("KFCORR");
		if (bean != null)
			if (bean.getValue().equals("1"))
				congiunturale = true;
		
		
		// Any exception inside, such as a value that Double.parseDouble cannot read, is only
		// printed. The rest of the section is skipped, and the y reached so far is still returned.
		try {
			
			y += 30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2008",
					font12, 20, y));

			y += 20;
			y += 15;
			// The heading is placed so that it sits over amounts right-aligned at x 450.
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzioni", font8B, 440, y));

			y += 5;
			
			boolean isCorr1 = false;
			boolean isCorr2 = false;
			boolean isCorr3 = false;

			double corr1=0d;
			double corr2=0d;
			double corr3=0d;
			
			double abbattimentoMaggRedd = 0;
			double abbattimentoMaggReddRicalc = 0;
			
//			maggior volume di affari
			GericoModel beanMaggiorCV = (GericoModel) hashCampi.get("KNMACV");
			GericoModel beanMaggiorCVRicalc = (GericoModel) hashCampi.get("KRMACV");
			GericoModel beanNuovoCV = (GericoModel) hashCampi.get("KNNUCV");
			GericoModel beanNuovoCVRicalc = (GericoModel) hashCampi.get("KRNUCV");
			
			GericoModel beanMaggiorCarb = (GericoModel) hashCampi.get("KNCARB");
			GericoModel beanMaggiorCarbRicalc = (GericoModel) hashCampi.get("KRCARB");
			
			
			// The reduction is the sum of whichever of KNMACV, KNNUCV and KNCARB are present. A
			// missing field adds nothing. The Ricalc total is built the same way from the KR keys.
			if (beanMaggiorCV != null)
				abbattimentoMaggRedd += Double.parseDouble(((GericoModel)hashCampi.get("KNMACV")).getValue());

			
			if (beanMaggiorCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel)hashCampi.get("KRMACV")).getValue());
			
			if (beanNuovoCV != null)
				abbattimentoMaggRedd += Double.parseDouble((((GericoModel)hashCampi.get("KNNUCV")).getValue()));

					
			if (beanNuovoCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble((((GericoModel)hashCampi.get("KRNUCV")).getValue()));
			
			if (beanMaggiorCarb != null) {
				// For UG72A only the part of the fuel amount above the production and service cost
				// counts, floored at zero. KNCARB 5000 with cost 3000 adds 2000; with cost 6000 it
				// adds 0.
				if (calcolo.getCodiceStudio().equalsIgnoreCase("UG72A"))
					abbattimentoMaggRedd += Math.max(0d, Double.parseDouble((((GericoModel)hashCampi.get("KNCARB")).getValue()))-
													CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				else
					abbattimentoMaggRedd += Double.parseDouble((((GericoModel)hashCampi.get("KNCARB")).getValue()));
			}

			
			if (beanMaggiorCarbRicalc != null) {
				if (calcolo.getCodiceStudio().equalsIgnoreCase("UG72A"))
					abbattimentoMaggReddRicalc += Math.max(0d, Double.parseDouble((((GericoModel)hashCampi.get("KRCARB")).getValue()))-
													CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				else
					abbattimentoMaggReddRicalc += Double.parseDouble((((GericoModel)hashCampi.get("KRCARB")).getValue()));
			}

			
			// A corrective row is printed only when its key is present in the position. The amount
			// is then read through getDoubleValue.
			isCorr1 = calcolo.getPosizione().get("KACOR1") != null;
			isCorr2 = calcolo.getPosizione().get("KACOR2") != null;
			isCorr3 = calcolo.getPosizione().get("KACOR3") != null;

			if (isCorr1) {
				if (UtilityGerico.isStudioConCorrettivoCarburante(calcolo.getCodiceStudio()))
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo costo del carburante", font8, 20, y += interLinea));
				else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo materie prime", font8, 20, y += interLinea));
				corr1 = calcolo.getDoubleValue("KACOR1");
				stringApp = nf.format(corr1);
				// Amounts are right-aligned: the measured width is subtracted so the text ends at
				// x 450. A width of 30 starts the text at 420.
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 450 - w, y));
			}
			if (isCorr2) {
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale di settore", font8, 20, y += interLinea));
				corr2 = calcolo.getDoubleValue("KACOR2");
				stringApp = nf.format(corr2);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 450 - w, y));
			}
			if (isCorr3) {
				if (congiunturale)
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale individuale (applicazione coefficiente congiunturale territoriale)", 
																   font8, 20, y += interLinea));
				else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo congiunturale individuale", font8, 20, y += interLinea));

				corr3 = calcolo.getDoubleValue("KACOR3");
				stringApp = nf.format(corr3);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 450 - w, y));
			}

			y += 5;
			
			y += 30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA', DELLA NORMALITA'",
					font12, 20, y));

			// The second title line goes one 12-point line below the first.
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DEI CORRETTIVI PER LA CRISI", font12, 20, y += RptTesto.getAltezza(font12)));
			
			
			// colonne valore e valore ricalcolato proposto dal contribuente
			if (isNonApplicoOrRicalcolo) {
				y += 10;
				y += 15;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 355, y));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore Ricalcolato", font8B, 420, y));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", font8B, 420, y += interLinea));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", font8B, 420, y += interLinea));
				
				y += 5;
				
				double ricavoPuntualeCorr = 0;
				double ricavoPuntualeCorrRicalc = 0;
				
				double ricavoMinimoCorr = 0;
				double ricavoMinimoCorrRicalc = 0;
				
				double ricavoPuntualeCongruita = 0;
				double ricavoSoglia = 0;
				double ricavoSogliaRicalc = 0;
				double maggiorRicavoPuntualeIVA = 0;
				double maggiorRicavoPuntualeIVARicalc = 0;
				double maggiorRicavoPuntualeIRAP = 0;
				double maggiorRicavoPuntualeIRAPRicalc = 0;
				double ricavoDichiarato = 0;
				double totCorr = 0;
				
				// studi 2008
				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					if (!congiunturale)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " puntuale", font8, 20, y += interLinea)); 
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " puntuale ", font8, 20, y += interLinea));
					ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");
					ricavoPuntualeCorrRicalc = calcolo.getDoubleValue("KRRISA");
					stringApp = nf.format(ricavoPuntualeCorr);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
				
					stringApp = nf.format(ricavoPuntualeCorrRicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					
					if (!congiunturale)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
					ricavoMinimoCorrRicalc = calcolo.getDoubleValue("KRRIMA");
					stringApp = nf.format(ricavoMinimoCorr);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
					
					stringApp = nf.format(ricavoMinimoCorrRicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
				}
				else {
					ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
					totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(calcolo.getPosizione());
					// The estimated amount is the larger of the minimum and the point estimate
					// less the total anti-crisis correctives.
					ricavoSoglia = Math.max(ricavoMinimoCorr, calcolo.getDoubleValue("KGRIST") 
									- totCorr);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " stimato", font8, 20, y += interLinea));
					stringApp = nf.format(ricavoSoglia);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
					
					// campo ricalcolato
					ricavoMinimoCorrRicalc = calcolo.getDoubleValue("KRRIMA");
					// The recalculated column differs only in its minimum (KRRIMA). KGRIST and the
					// correctives total are the same as in the first column.
					ricavoSogliaRicalc = Math.max(ricavoMinimoCorrRicalc, calcolo.getDoubleValue("KGRIST") 
							- totCorr);
					stringApp = nf.format(ricavoSogliaRicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					
					
					if (!congiunturale)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					
					double minimoDaCogruita = calcolo.getDoubleValue("KGRIMI");
					// The minimum shown is the congruity minimum less the same correctives total
					// used for the estimate.
					double minimoDaVisualizzare = minimoDaCogruita - totCorr;
					stringApp = nf.format(minimoDaVisualizzare);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
				}
				
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", font12, 20, y));
				// The message is placed two 12-point line heights below the heading.
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
						font8, 20, y += 2*RptTesto.getAltezza(font12)));
				y += 20;

				ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					// For 2008 studies the increase is the point estimate less the declared
					// amount, never below zero. Example: KARIST 120000 and declared 100000 give
					// 20000. The income-tax/IRAP figure then deducts the reduction, again floored
					// at zero: 5000 gives 15000, 25000 gives 0.
					maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIVARicalc = Math.max(ricavoPuntualeCorrRicalc - ricavoDichiarato, 0.0);
					
					maggiorRicavoPuntualeIRAP = Math.max(0.0, maggiorRicavoPuntualeIVA - abbattimentoMaggRedd);
					maggiorRicavoPuntualeIRAPRicalc = Math.max(0.0, maggiorRicavoPuntualeIVARicalc - abbattimentoMaggReddRicalc);
					
					// With no reduction in either column the IVA and income-tax amounts coincide,
					// so one combined row is printed instead of two.
					if (abbattimentoMaggRedd == 0 && abbattimentoMaggReddRicalc == 0) {
						if (beanMaggiorCV != null)
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", 
									font8, 20, y += 20 + interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento", 
									font8, 20, y += 20 + interLinea));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
					else {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell'IVA", 
								font8, 20, y += 20 + interLinea));
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell'IRAP", 
								font8, 20, y += interLinea));
						stringApp = nf.format(maggiorRicavoPuntualeIRAP);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						
						stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
				}
				
				else {
					ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
					totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(calcolo.getPosizione());
					
					// ricavoMinimoCorr and ricavoMinimoCorrRicalc were set in the matching
					// non-2008 block above. Both blocks test the same isStudio2008 condition, so
					// the two must stay paired. Threshold example: minimum 90000, KGRIST 100000,
					// correctives 5000 gives 95000. With correctives 15000 it gives 90000.
					ricavoSoglia = Math.max(ricavoMinimoCorr, ricavoPuntualeCongruita - totCorr);
					maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoMaggRedd, 0);
					
					ricavoSogliaRicalc = Math.max(ricavoMinimoCorrRicalc, ricavoPuntualeCongruita - totCorr);
					maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIRAPRicalc = Math.max(maggiorRicavoPuntualeIVARicalc - abbattimentoMaggReddRicalc, 0);
					
					
					// Separate IVA and income-tax/IRAP rows appear only when a reduction exists in
					// either column and the minimum outweighs the point estimate less the
					// correctives. In every other case a single combined row shows the IVA amount.
					if (abbattimentoMaggRedd > 0 || abbattimentoMaggReddRicalc > 0) {
						if (ricavoMinimoCorr > ricavoPuntualeCongruita - totCorr) {
							if (calcolo.quadroG) {
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell\'IVA", 
										font8, 20, y += 20 + interLinea));
								stringApp = nf.format(maggiorRicavoPuntualeIVA);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
								
								stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
								
								
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell\'IRAP", 
										font8, 20, y += interLinea));
								stringApp = nf.format(maggiorRicavoPuntualeIRAP);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
								
								stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
							}
							else {
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell\'IVA", 
										font8, 20, y += 20 + interLinea));
								stringApp = nf.format(maggiorRicavoPuntualeIVA);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
								
								stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
								
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell\'IRAP", 
										font8, 20, y += interLinea));
								stringApp = nf.format(maggiorRicavoPuntualeIRAP);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
								
								stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
							}
						}
						else {
							if (beanMaggiorCV != null)
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", 
										font8, 20, y += 20 + interLinea));
							else
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento", 
										font8, 20, y += 20 + interLinea));
							
							stringApp = nf.format(maggiorRicavoPuntualeIVA);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
							
							stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						}
					}
					else {
						if (beanMaggiorCV != null)
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", 
									font8, 20, y += 20 + interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento", 
									font8, 20, y += 20 + interLinea));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
				}
			
				// esenzione iva
				double esenzioneIvaF = 0;
				double esenzioneIvaG = 0;
				boolean esenzioneIva = false;
				if (calcolo.quadroG) {
					esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
				}
				else
					esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
				// The IVA section is hidden only when the applicable helper returns exactly 1.
				// Only the helper for the current quadro is called; the other value stays 0.
				if (esenzioneIvaG == 1 || esenzioneIvaF == 1)
					esenzioneIva = true;

				if (!esenzioneIva) {
					y += 30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));

					if (isNonApplicoOrRicalcolo) {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)", font8, 20, y += 20 + interLinea));
						// KIALME holds the rate times 100. For example, 2000 is shown as 20,00 in
						// the "(%)" row.
						double aliquota = calcolo.getDoubleValue("KIALME")/100;
						stringApp = nf.format(aliquota);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						// The same rate string and width are reused, so the rate shows identically
						// in both columns.
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						
						y += 8;
						
						// studi 2008
						if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y += interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA ai fini dell'adeguamento", font8, 20, y += interLinea));
						
						// The estimated IVA comes straight from KIRIST; only the recalculated
						// column is computed here.
						double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
						stringApp = nf.format(ivaDovutaStimato);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
				
						
						// The recalculated threshold for the IVA row is rebuilt from the position
						// keys rather than reusing the value computed in the results block. 2008
						// studies use KRRISA; others take the larger of KRRIMA and KGRIST.
						ricavoSogliaRicalc = 0;
						if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
							ricavoSogliaRicalc = calcolo.getDoubleValue("KRRISA");
						else
							ricavoSogliaRicalc = Math.max(calcolo.getDoubleValue("KRRIMA"), calcolo.getDoubleValue("KGRIST"));
						
						maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - calcolo.getRicavoDichiarato(), 0.0);
						// The recalculated IVA is rounded to whole units. Because aliquota is
						// already a percentage, it is divided by 100 again. Example: KIALME 2000
						// gives aliquota 20, and an increase of 10000 gives 2000.
						double ivaDovutaRicalc = Math.round(maggiorRicavoPuntualeIVARicalc * aliquota/100);
						stringApp = nf.format(ivaDovutaRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
					else {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)", font8, 20, y += 20 + interLinea));
						double aliquota = calcolo.getDoubleValue("KIALME")/100;
						stringApp = nf.format(aliquota);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						
						// studi 2008
						if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y += interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA ai fini dell'adeguamento", font8, 20, y += interLinea));
						double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
						stringApp = nf.format(ivaDovutaStimato);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
				}
			}
			else {
				y += 10;
				y += 15;
				// The single column header sits over amounts right-aligned at x 460.
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 450, y));

				y += 5;
				
				double ricavoPuntualeCorr = 0;
				double ricavoMinimoCorr = 0;
				
				double ricavoPuntualeCongruita = 0;
				double ricavoSoglia = 0;
				double maggiorRicavoPuntualeIVA = 0;
				double maggiorRicavoMinimoIVA = 0;
				double maggiorRicavoPuntualeIRAP = 0;
				double maggiorRicavoMinimoIRAP = 0;
				double ricavoDichiarato = 0;
				double totCorr = 0;
				
				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					if (!congiunturale)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " puntuale", font8, 20, y += interLinea)); 
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " puntuale ", font8, 20, y += interLinea));
					
					ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");
					stringApp = nf.format(ricavoPuntualeCorr);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));

					if (!congiunturale)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo ", font8, 20, y += interLinea));
					
					ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
					stringApp = nf.format(ricavoMinimoCorr);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
				}
				else {
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " stimato", font8, 20, y += interLinea));
					ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
					totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(calcolo.getPosizione());
					ricavoSoglia = Math.max(ricavoMinimoCorr, calcolo.getDoubleValue("KGRIST") 
																	- totCorr);
					stringApp = nf.format(ricavoSoglia);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " minimo", font8, 20, y += interLinea));
					double minimoDaCogruita = calcolo.getDoubleValue("KGRIMI");
					double minimoDaVisualizzare = minimoDaCogruita - totCorr;
					stringApp = nf.format(minimoDaVisualizzare);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
				}
				
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", font12, 20, y));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
						font8, 20, y += 2*RptTesto.getAltezza(font12)));
				y += 20;

				ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					// In single-column mode, 2008 studies split the rows whenever the reduction is
					// non-zero. Only the computed values are used.
					if (abbattimentoMaggRedd != 0) {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell'IVA", 
								font8, 20, y += interLinea));

						maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0.0);
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell'IRAP", 
								font8, 20, y += interLinea));
						
				
						maggiorRicavoPuntualeIRAP = Math.max(0.0, maggiorRicavoPuntualeIVA - abbattimentoMaggRedd);
						stringApp = nf.format(maggiorRicavoPuntualeIRAP);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
					else {
						if (beanMaggiorCV != null)
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " +ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA", 
									font8, 20, y += interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento", 
									font8, 20, y += interLinea));
						
						maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0.0);
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
				}
				
				else {
					ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
					totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(calcolo.getPosizione());
					
					ricavoSoglia = Math.max(ricavoMinimoCorr, ricavoPuntualeCongruita - totCorr);
					maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoMaggRedd, 0);
					
					// Single-column counterpart of the two-column split. Both the reduction and a
					// binding minimum are required before separate IVA and income-tax rows are
					// printed.
					if (abbattimentoMaggRedd > 0 && ricavoMinimoCorr > ricavoPuntualeCongruita - totCorr) {
						
						if (calcolo.quadroG) {
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell\'IVA", 
									font8, 20, y += interLinea));
							stringApp = nf.format(maggiorRicavoPuntualeIVA);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
							
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell\'IRAP", 
									font8, 20, y += interLinea));
							
					
							stringApp = nf.format(maggiorRicavoPuntualeIRAP);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						}
						else {
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior volume di affari ai fini dell\'IVA", 
									font8, 20, y += interLinea));
							stringApp = nf.format(maggiorRicavoPuntualeIVA);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
							
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell\'IRAP", 
									font8, 20, y += interLinea));
							
							stringApp = nf.format(maggiorRicavoPuntualeIRAP);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						}
					}
					else {
						if (beanMaggiorCV != null)
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell\'IRAP / dell\'IVA", 
									font8, 20, y += interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + ricavoCompenso + " ai fini dell\'adeguamento", 
									font8, 20, y += interLinea));
						
						stringApp = nf.format(maggiorRicavoPuntualeIVA);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						
					}
				}
				
				double esenzioneIvaF = 0;
				double esenzioneIvaG = 0;
				boolean esenzioneIva = false;
				if (calcolo.quadroG) {
					esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
				}
				else
					esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
				if (esenzioneIvaG == 1 || esenzioneIvaF == 1)
					esenzioneIva = true;

				if (!esenzioneIva) {
					y += 30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));

					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)", font8, 20, y += 20 + interLinea));
					double aliquota = calcolo.getDoubleValue("KIALME")/100;
					stringApp = nf.format(aliquota);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));

					// studi 2008
					if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y += interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA ai fini dell'adeguamento", font8, 20, y += interLinea));
					double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
					stringApp = nf.format(ivaDovutaStimato);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// This is also reached after a caught exception, so the caller always gets a usable
		// position.
		return y;
	}
}

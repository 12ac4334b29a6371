package controller;

import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import calcolo.Normalita;
import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.normalita.IndiceNE;
import calcolo.normalita.RendOraPrestNE;

import common.CalcoliUtili;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Drives the outcome window, enabling the "non applico" and recompute controls, filling the
 * reductions tab and the UK normality details from the session outcome fields.
 */
public class EsitoCtrl extends Controller implements ActionListener 
{
	/**
	 * Chooses which tab index is removed when no reductions apply.
	 */
	private boolean isCongruo = false;

	private boolean isRiduzioni = false;
	private FrmEsito myMP = null;
	private Esito es = null;
	private Hashtable hashCampi = null;
	
	// campi NE
	private IndiceNE[] indiciNormalitaNE = null;
	private Normalita[] indiciNormalita = null;
	
	public void impostaNonApplicoRicalcolo(boolean isUK)
	{
		String app = null;
		String flagApplicazione = null;
		
		// The loop count comes from the form, so the indicator array in use must hold at least
		// that many entries. The Normalita array takes precedence over the NE one.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++)
		{
			if (indiciNormalita != null)
			{
				((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setVisible(false);

				if (indiciNormalita[i].getMaggiorRicavo() == 0.0)
				{
					((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
					((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
				}
				else
				{
					app = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
					// The flag is read from the field named after the indicator code plus "M". A
					// missing entry throws, and "1" means the indicator is not applied.
					flagApplicazione = ((RangeNumericModel) hashCampi.get(app + "M")).getValue();
					
					if (flagApplicazione.equalsIgnoreCase("1"))
					{
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
					}
					else
					{
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
					}
				}
			}
			else if (indiciNormalitaNE != null)
			{
				if (!isUK)
				{
					if (indiciNormalitaNE[i].getMaggiorRicavo() == 0.0)
					{
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
						((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
					}
					else
					{
						app = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
						flagApplicazione = ((RangeNumericModel) hashCampi.get(app + "M")).getValue();
						
						// Non-UK NE flags "2" and "0" both clear the checkbox. Any other value
						// leaves its selection as it was.
						if (flagApplicazione.equalsIgnoreCase("1"))
						{
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
						}
						else if (flagApplicazione.equalsIgnoreCase("2") || flagApplicazione.equalsIgnoreCase("0"))
						{
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
						}
					}
				}
				else
				{
					// In the UK case every row is enabled or disabled from the last indicator's
					// extra revenue, not from its own, so all rows switch together.
					if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0.0)
					{
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
						((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
					}
					else
					{
						app = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
						flagApplicazione = ((RangeNumericModel) hashCampi.get(app + "M")).getValue();
						
						// In the UK case only "0" clears the checkbox, so "2" leaves the previous
						// selection.
						if (flagApplicazione.equalsIgnoreCase("1"))
						{
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
						}
						else if (flagApplicazione.equalsIgnoreCase("0"))
						{
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
						}
					}
				}
			}
		}
	}

	private void impostaRiduzioni(String codiceStudio, boolean isUK, CalcoloConRiduzione calcoloConRiduzione)
	{
		if (isRiduzioni)
		{
			String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
			
			myMP.getJLabelRiduzioniTitle().setText("   RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI " + 
					messaggioCodiciCampoRiduzioni + " (ANTE CORRETTIVI CRISI)");
			// The default-locale format governs the decimal separator shown next to the euro sign.
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			
			GericoModel gm = null;
			
			gm = (GericoModel) hashCampi.get("KSRIST");
			// KSRIST and KNRIMI must be present and numeric, otherwise this throws. The corrected
			// values below are optional and default to 0.
			double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());
		
			gm = (GericoModel) hashCampi.get("KNRIMI");
			double ricavoMinimo = Double.parseDouble(gm.getValue());
			
			double ricavoStimatoCorr = 0;
			double ricavoMinimoCorr = 0;
			
			gm = (GericoModel) hashCampi.get("KARIST");
			
			if (gm != null)
			{
				ricavoStimatoCorr = Double.parseDouble(gm.getValue());
			}
			
			gm = (GericoModel) hashCampi.get("KARIMI");
			
			if (gm != null)
			{
				ricavoMinimoCorr = Double.parseDouble(gm.getValue());
			}
					
			CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
					
			String app = null;
			
			// 2008 studies show two reductions against normal values. Other studies hide the
			// second one and compare with KGRIST.
			if (UtilityGerico.isStudio2008(codiceStudio))
			{
				gm = (GericoModel) hashCampi.get("KNRIST");
				double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());
					
				// The reduction is floored at minus the anti-crisis correction, e.g. simulated
				// 1000, normal 1500, correction 300 gives max(-500, -300) = -300. Without KARIST
				// the floor is 0.
				app = numberFormat.format(Math.max(dRicavoStimatoSimulato - dRicavoStimatoNormalita, - ricavoStimatoCorr));
				myMP.getJLabelRiduzione1Val().setText("\u20AC " + app);
										
				gm = (GericoModel) hashCampi.get("KSRIMI");
					
				double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());
										
				// Same floor on the minimum revenue, e.g. simulated 800, minimum 900, correction
				// 50 gives -50.
				app = numberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, - ricavoMinimoCorr));
				myMP.getJLabelRiduzione2Val().setText("\u20AC " + app);
			}
			else
			{
				gm = (GericoModel) hashCampi.get("KGRIST");
				double ricavoPuntualeCongruita = Double.parseDouble(gm.getValue());
				
				myMP.getJLabelRiduzione2().setVisible(false);
				myMP.getJLabelRiduzione2Val().setVisible(false);

				myMP.getJLabelRiduzione1().setText("Abbattimento del ricavo stimato");
				
				app = numberFormat.format(Math.max(dRicavoStimatoSimulato - ricavoPuntualeCongruita, - ricavoStimatoCorr));
				myMP.getJLabelRiduzione1Val().setText("\u20AC " + app);
			}
		}
		else
		{
			// The RIDUZIONI tab index depends on which tabs the form built for this case, so it
			// must change whenever the tab order in FrmEsito changes.
			if (isUK)
			{
				// Elimina la scheda RIDUZIONI
				myMP.giveJTabbedPane().removeTabAt(4);
			}
			else
			{
				if (codiceStudio.equalsIgnoreCase("TK29U"))
				{
					// Elimina la scheda RIDUZIONI
					myMP.giveJTabbedPane().removeTabAt(3);
				}
				else
				{
					// Elimina la scheda RIDUZIONI
					if (isCongruo)
					{
						myMP.giveJTabbedPane().removeTabAt(4);
					}
					else
					{
						// A non-congruous outcome has one more tab ahead of RIDUZIONI than a
						// congruous one, so the index moves from 4 to 5.
						myMP.giveJTabbedPane().removeTabAt(5);
					}
				}
			}
		}
	}
	
	/**
	 * Returns true if any of the first numIndNorm indicators has a flag other than "0", and false
	 * when numIndNorm is 0.
	 */
	public boolean isAdeguato(int numIndNorm)
	{
		boolean adeguato = false;
		String app = null;
		String flagApplicazione = null;
		
		for (int i = 0; i < numIndNorm; i++)
		{
			if (indiciNormalita != null)
			{
				app = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
				flagApplicazione = ((RangeNumericModel) hashCampi.get(app + "M")).getValue();
				
				if (! flagApplicazione.equalsIgnoreCase("0"))
				{
					adeguato = true;
				}
			}
			else if (indiciNormalitaNE != null)
			{
				app = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
				flagApplicazione = ((RangeNumericModel) hashCampi.get(app + "M")).getValue();
				
				if (! flagApplicazione.equalsIgnoreCase("0"))
				{
					adeguato = true;
				}
			}
		}

		return adeguato;
	}
	
	private void impostaWarningEDettagliUK()
	{	
		try
		{
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = "";
			
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			
			String app = "";

			for (int i = 0; i < indiciNormalitaNE.length; i++)
			{
				codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
				
				if (codiceIndicatore.equalsIgnoreCase("RendOraPrestNE"))
				{
					double app2 = ((RendOraPrestNE) indiciNormalitaNE[i]).getOreAnnueValoreNormale();
					app = " ore ";
					
					if (! indiciNormalitaNE[i].isCoerente())
					{
						dettaglio =
							"<html><body><p>È stato calcolato l’indicatore “" + nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili " +
							"per il modello organizzativo (cluster) di appartenenza.<BR>Il valore normalizzato delle" + app + "annue lavorate dal professionista " +
							"viene utilizzato ai fini della stima dei compensi teorici di riferimento.</p>" +			
							"<table style=“width:700px;”>" +
							"<tr><td>- " + nomeIndicatore + " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
							"<tr><td>- " + nomeIndicatore + " (soglia massima)                      \t</td><td>(B)\t\t</td><td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
							"<tr><td>-" + app + "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " + numberFormat.format(Math.round(indiciNormalitaNE[i].getNumOre())) + "</td></tr>" +
							"<tr><td>-" + app + "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  " + numberFormat.format(Math.round(app2)) + "</td></tr>" +
							"</table>" + 
							"</body>" +
							"</html>";
					
						// The hours indicator always uses the fixed key "Prestazione0", and its
						// button is looked up under that same key.
						dettagli.put("Prestazione0", dettaglio);
						
						((JLabel) myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel) myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + app + 
								"lavorate è al di sotto del valore di normalità per " + Math.round(app2 - indiciNormalitaNE[i].getNumOre()) + " " + app + ".", 50));
					
						((JButton) myMP.getErrorButtonHash().get("Prestazione0")).setVisible(true);
					}
				}
				else
				{
					app = " ore";
					// Dropping the forced decimals persists for every later entry in this loop,
					// including the hours indicator if it comes after.
					numberFormat.setMinimumFractionDigits(0);
					
					// A detail is shown only when the indicator is incoherent and there is a
					// positive shortfall of services.
					if (! indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorPrest() > 0)
					{
						dettaglio =
							"<html><body><p>È stato calcolato l’indicatore “Ore medie per prestazione di " + nomeIndicatore + "”, che si è rilevato essere superiore ai " +
							"valori normali riscontrabili <BR>per l'anzianità professionale di appartenenza.L'elevato livello di tale indicatore può essere attribuito al ridotto numero " +
							"di prestazioni dichiarato nel modello studi di settore.<BR>Il valore normalizzato del numero di prestazioni " +
							"viene utilizzato ai fini della stima dei ricavi teorici di riferimento.</p>" +			
							"<table style=“width:700px;”>" +
							"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore dichiarato) " + "</td><td>(A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"<tr><td>- Ore totali dedicate a prestazioni di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(B)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato() * indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(C=B/A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (soglia massima) " + "</td><td>(D)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMassimoSogliaVentile()) + "</td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore di riferimento) " + "</td><td>(E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getIndRiferimento()) + "</td></tr>" +
							"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore normale) " + "</td><td>(F=B/E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest() + indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"</table>" + 
							"</body>" +
							"</html>";
					
						// Service details are keyed by position, matching the error button
						// registered under "Prestazione" plus the same index.
						dettagli.put("Prestazione" + i, dettaglio);
						
						((JLabel) myMP.getPrestazioneErrorVect().elementAt(i)).setVisible(true);
						((JLabel) myMP.getPrestazioneErrorVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero di prestazioni di " + nomeIndicatore + 
								" dichiarate è al di sotto del valore di normalità di " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest()) + " unità.", 50));
					
						((JButton) myMP.getErrorButtonHash().get("Prestazione" + i)).setVisible(true);
					}
				}
			}
		
			// Details reach the form only if the whole loop completes. Any exception is printed
			// and the form keeps its previous details.
			myMP.setDettaglioWarning(dettagli);
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void impostaAnalisiNormalitaUK()
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		for (int i = 0; i < myMP.getNumPrestazioni(); i++)
		{
			if (indiciNormalitaNE != null)
			{
				if (i == 0)
				{
					((JLabel) myMP.getPrestazioneVect().elementAt(i)).setText("Numero delle ore annue lavorate dal professionista");
					// Row 0 is always labelled as annual hours worked, whatever that indicator's
					// own description is.
					String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
					// Double.toString always yields at least one decimal digit, and the last two
					// characters are cut, e.g. 1200.0 gives "1200"; this assumes the value prints
					// with a single ".0" suffix.
					valore = valore.substring(0, valore.length() - 2);
					
					((JLabel) myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
				}
				else
				{
					((JLabel) myMP.getPrestazioneVect().elementAt(i)).setText(indiciNormalitaNE[i].getDescrizione());
					String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
					// Same trimming as the first row: 35.0 is shown as "35".
					valore = valore.substring(0, valore.length() - 2);
					
					((JLabel) myMP.getPrestazioneValVect().elementAt(i)).setText(valore);
				}
			}
		}
	}

	private void rendiIVAInvisibile()
	{
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}
	
}

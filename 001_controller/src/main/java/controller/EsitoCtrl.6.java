package controller;
import beansModel.GericoModel;
import beansModel.ValutaNumericModel;

import beansView.GericoTextField;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Fills the FrmEsito window from the Esito session and the field map. It also manages the
 * per-index recalculation panel.
 */
public class EsitoCtrl extends Controller implements ActionListener {

	/**
	 * Shifts the index of the territoriality tab removed in impostaTerritorialita by one.
	 */
	private boolean isRiduzioni = false;

	private FrmEsito myMP = null;
	private Esito es = null;

	private Hashtable hashCampi = null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;

	// Mostra solo l'indicatore di resa oraria (professionista o addetto) con il maggior ricavo
	private void impostaResaOra2007() {
		double maggiorRicavoProf = 0;
		double maggiorRicavoAdd = 0;

		// If either field is missing, of another model type or not numeric, the method returns and
		// both rows stay visible.
		try {
			maggiorRicavoProf = Double.parseDouble(
					((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ResaOraProfNE", false) + "L")).getValue());
			maggiorRicavoAdd = Double.parseDouble(
					((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ResaOraNE", false) + "L")).getValue());
		} catch (Exception e) {
			return;
		}

		// On a tie the per-addetto indicator wins and the professional row is hidden.
		if (maggiorRicavoProf > maggiorRicavoAdd) {

			for (int i = 0; i < indiciNormalita.length; i++) {
				if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraNE")) {
					((JLabel) myMP.getRisCongrNormIndVet().elementAt(i)).setVisible(false);
					((JLabel) myMP.getRisCongrNormValVet().elementAt(i)).setVisible(false);
					((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setVisible(false);
					((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setVisible(false);
				}

				if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraProfNE")) {

					String tmp = "Si applica l'indicatore Resa Oraria del Professionista in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria per Addetto";

					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR>*" + tmp, 150);

					((JLabel) myMP.getRisCongrNormIndVet().elementAt(i)).setText(tmp);
				}

			}
			return;
		}
		for (int i = 0; i < indiciNormalita.length; i++) {
			if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraProfNE")) {
				((JLabel) myMP.getRisCongrNormIndVet().elementAt(i)).setVisible(false);
				((JLabel) myMP.getRisCongrNormValVet().elementAt(i)).setVisible(false);
				((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setVisible(false);
				((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setVisible(false);
			}

			if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraNE")) {

				String tmp = "";

				// With no positive per-addetto amount, only the index name is shown, without the
				// asterisked note.
				if (maggiorRicavoAdd > 0) {
					tmp = "Si applica l'indicatore Resa Oraria per Addetto in quanto il maggior compenso risulta piu' elevato di quello derivante"
							+ " dall'applicazione dell'indicatore Resa Oraria del Professionista ";
					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR>*" + tmp, 150);
				} else
					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR> " + tmp, 150);

				((JLabel) myMP.getRisCongrNormIndVet().elementAt(i)).setText(tmp);
			}
		}

	}

	private void impostaTerritorialita(boolean isTerrPond, boolean isTerrSempl, int numTerr, List<String> listaFileTerr, boolean isCongruo,
			boolean isUK, String codiceStudio) {
		// Uses the default locale's separators and always shows at least two decimals.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		String app = null;

		if (isTerrPond) {

			Esito.myDescrzioniValore[] arrayTerrPond = null;

			for (int i = 0; i < numTerr; i++) {

				String livelloTerr = es.myTerrPondParamS[i].livelloTerr;

				Vector descrClusterTerrVect = null;
				Vector valClusterTerrVect = null;

				descrClusterTerrVect = (Vector) myMP.getDescrClusterTerrHash().get(livelloTerr);
				valClusterTerrVect = (Vector) myMP.getValClusterTerrHash().get(livelloTerr);

				arrayTerrPond = es.setTerrPond(i, listaFileTerr);


				// Label j takes entry j of the array, so the array must be at least as long as the
				// label vector for this level.
				for (int j = 0; j < descrClusterTerrVect.size(); j++) {
					JLabel labelDescr = new JLabel();
					labelDescr = (JLabel) (descrClusterTerrVect.elementAt(j));
					labelDescr.setText(arrayTerrPond[j].miaDescrizione);

					JLabel labelVal = new JLabel();
					labelVal = (JLabel) (valClusterTerrVect.elementAt(j));
					app = numberFormat.format(arrayTerrPond[j].mioValore);
					labelVal.setText(app);
				}

				arrayTerrPond = null;
			}

		} else {
			if (isTerrSempl) {

				Esito.myDescrzioniDue[] arrayTerrSempl = null;

				arrayTerrSempl = es.setTerrSempl(listaFileTerr);

				// Only the first three entries are shown, in the order Com, Prov, Reg. Any further
				// entries are ignored.
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					if (i == 0) {
						myMP.getJLabelTitleTerrCom().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrCom().setVisible(true);
						myMP.getJLabelDescrTerrCom().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrCom().setVisible(true);
					} else if (i == 1) {

						myMP.getJLabelTitleTerrProv().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrProv().setVisible(true);
						myMP.getJLabelDescrTerrProv().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrProv().setVisible(true);
					} else if (i == 2) {
						myMP.getJLabelTitleTerrReg().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrReg().setVisible(true);
						myMP.getJLabelDescrTerrReg().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrReg().setVisible(true);
					}
				}
			} else {

				// Nessuna territorialita': si rimuove la relativa scheda, la cui posizione dipende dalle schede presenti
				if (codiceStudio.equalsIgnoreCase("TK29U")) {
					// In every branch the index is one higher when isRiduzioni is set, so the
					// removed tab moves with the riduzioni setting.
					if (isRiduzioni)
						myMP.giveJTabbedPane().removeTabAt(4);
					else
						myMP.giveJTabbedPane().removeTabAt(3);
				} else if (isUK) {
					if (isRiduzioni)
						myMP.giveJTabbedPane().removeTabAt(5);
					else
						myMP.giveJTabbedPane().removeTabAt(4);
				} else {
					if (isCongruo) {
						if (isRiduzioni)
							myMP.giveJTabbedPane().removeTabAt(5);
						else
							myMP.giveJTabbedPane().removeTabAt(4);
					} else {
						if (isRiduzioni)
							myMP.giveJTabbedPane().removeTabAt(6);
						else
							myMP.giveJTabbedPane().removeTabAt(5);
					}
				}

			}
		}
	}

	/**
	 * Recalculation buttons get a listener only for 2008 studies, while the checkboxes always do.
	 * Both go to the PosizioneCtrl found among the owner's controllers.
	 */
	private void impostaListener(boolean isStudio2008) {
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (isStudio2008) {
				((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i))
						.addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			}
			((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i))
					.addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}
	}

	private IndiceNE[] indiciNormalitaNE = null;
	private Normalita[] indiciNormalita = null;

	private void impostaValoriDichiaratiRicalcolo(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0;

		String app = "";

		for (int i = 0; i < infoCampiRicalcoloVect.size(); i++) {
			gModel = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());

			// A null model fails this test and falls to the branch below, which shows " -- " and
			// disables the recalculation field.
			if (gModel instanceof ValutaNumericModel) {

				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format(gModelValue);

				((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText("\u20ac " + app);
			} else {
				if (gModel != null) {
					((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(gModel.getValue());
				} else {
					((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(" -- ");
					((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setEnabled(false);
				}
				((JLabel) myMP.getJLabelImportoVect().elementAt(i)).setText("     ");
			}
			((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i))
					.setName(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setGericoModel(gModelRicalcolo);

		}

		for (int i = 0; i < indiciNormalitaNE.length; i++) {

			// The command is matched on its suffix, so it must end with the exact index code.
			if (cmd.endsWith(indiciNormalitaNE[i].getCodiceIndice())) {

				myMP.getJLabelTitoloRN()
						.setText(MetodiUtili.spezzaStringaPerJLabel("  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100));
				myMP.getJLabelValoreCalcolatoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));

				// The reference threshold is shown only when the position holds the "G" field for
				// this index.
				if (es.getIstanzaCalcolo().getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false) + "G"))
					myMP.getJLabelValoreRiferimentoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
				else
					myMP.getJLabelValoreRiferimentoValRN().setText(" --- ");

				myMP.getJLabelMaggiorRicavoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));

				// A non-computable index overwrites the calculated value already set above with "
				// --- ".
				if (!indiciNormalitaNE[i].isCalcolabile()) {
					myMP.getJLabelValoreCalcolatoValRN().setText(" --- ");
					myMP.getJLabelRisultatoValRN().setText("NON CALCOLABILE");
				} else if (indiciNormalitaNE[i].isCoerente()) {
					myMP.getJLabelRisultatoValRN().setText("NORMALE");
				} else {
					myMP.getJLabelRisultatoValRN().setText("NON NORMALE");
				}

				impostaRisultatiRicalcolo(indiciNormalitaNE[i].getCodiceIndice());

				myMP.giveJButtonRicalcola().setActionCommand("Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				myMP.giveJButtonRipristina().setActionCommand("RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));

			}
		}
	}

	/**
	 * Returns the first PosizioneCtrl in the list, or null when there is none.
	 */
	private PosizioneCtrl estraiPosizioneCtrl(List listaController) {
		PosizioneCtrl pctrl = null;

		for (int i = 0; i < listaController.size(); i++) {
			if (listaController.get(i) instanceof PosizioneCtrl)
				return (PosizioneCtrl) listaController.get(i);
		}
		return pctrl;
	}

	public void impostaRisultatiRicalcolo(String codiceIndiceNE) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		GericoModel gModel = null;
		String segno = null;

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C");
		// Field "C" holds the sign: "0" means positive and anything else negative. Field "D" is in
		// hundredths, so C="1" and D="1250" show -12.50.
		segno = (gModel.getValue().equalsIgnoreCase("0") ? "+" : "-");

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D");
		myMP.getJLabelValoreRicalcolatoRN()
				.setText(numberFormat.format(Double.parseDouble(segno + gModel.getValue()) / 100.0));

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G")) {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G");
			// The reference value is also stored in hundredths ("350" shows 3.50). The "L" value
			// below is shown without dividing.
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue()) / 100));
		} else
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(" --- ");

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L");
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue())));

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A");

		// An "A" value of "1" marks the recalculated index as not computable. Otherwise a "B"
		// value of "0" means normal.
		if (gModel.getValue().equalsIgnoreCase("1")) {
			myMP.getJLabelValoreRicalcolatoRN().setText(" --- ");
			myMP.getJLabelRisultatoRicalcolatoRN().setText("NON CALCOLABILE");
		} else {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "B");
			if (gModel.getValue().equalsIgnoreCase("0"))
				myMP.getJLabelRisultatoRicalcolatoRN().setText("NORMALE");
			else
				myMP.getJLabelRisultatoRicalcolatoRN().setText("NON NORMALE");
		}

	}

	public void impostaPannelloRicalcolo(String codiceIndiceNE) {
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
		infoCampiRicalcoloVect = infoCampiRicalcoloHt.get(codiceIndiceNE);

		// The panel is built from the count and vector set here before the values are filled. The
		// fill indexes the panel's label vectors by the same positions.
		myMP.setNumVariabiliRicalcolo(infoCampiRicalcoloVect.size());
		myMP.setInfoCampiRicalcoloVect(infoCampiRicalcoloVect);
		myMP.impostaJTabbedPaneRicalcoloNormalita();
		impostaValoriDichiaratiRicalcolo(infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE);
		// The Close button is handed from this controller to PosizioneCtrl with a command naming
		// the index. rimuoviPannelloRicalcolo undoes this in reverse, so the two calls must stay
		// paired.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(this);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("ChiudiRicalcolo_" + codiceIndiceNE);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	}

	public void rimuoviPannelloRicalcolo() {
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
	}
}

package controller;
import beansModel.RangeNumericModel;
import beansModel.ValutaNumericModel;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * 
 * Controller di EsitoController.
 * 
 */
public class EsitoCtrl extends Controller implements ActionListener {

    /** VARIABILI * */
    private boolean esenzioneIva = false;

    private FrmEsito myMP = null;
    private Esito es = null;
    private Hashtable hashCampi = null;
    private IndiceNE[] indiciNormalitaNE = null;
    /**
     * Only one of the two index arrays is used. indiciNormalita is checked first.
     */
    private Normalita[] indiciNormalita = null;

    public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() {
        // Separators follow the JVM default locale. At least two decimals are shown, and the
        // default maximum of three still applies.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        String app = null;
        double ricPuntualeCorrReload = 0;
        double ricMinimoCorrReload = 0;
        double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        String appo = UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true);
        // hashCampi must hold the key appo + "M" as a RangeNumericModel, or this throws.
        String flagApplicazione = ((RangeNumericModel) (hashCampi.get(appo + "M"))).getValue();
        double ricavoPuntualeCongruitaNormalitaReload = 0;
        double ricavoMinimoCongruitaNormalitaReload = 0;

        if (!flagApplicazione.equalsIgnoreCase("0")) {
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("€ 0,00");
            // The field values must be plain decimal text for Double.parseDouble, with a dot as
            // separator: "1234.5" parses, "1.234,50" throws.
            ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
            ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);

            ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
            app = numberFormat.format(ricPuntualeCorrReload);
            myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

            ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
            app = numberFormat.format(ricMinimoCorrReload);
            myMP.getJLabelRicMinCorrReload().setText("€ " + app);
        } else {
            app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
            ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("€ " + app);
            ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
            ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);
            ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
            app = numberFormat.format(ricPuntualeCorrReload);
            myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

            ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
            app = numberFormat.format(ricMinimoCorrReload);
            myMP.getJLabelRicMinCorrReload().setText("€ " + app);

        }

        // The result is clamped at zero. Corrected 120000 against declared 130000 gives 0, not
        // -10000.
        double maggiorRicavoPuntualeIVA = Math.max(ricPuntualeCorrReload - ricavoDichiarato, 0.0);
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

        if (esenzioneIva) {
            myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
        } else {
            try {
                double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                // The product is divided by 10000 and rounded to a whole number: a maggiorRicavo
                // of 5000.0 and an aliquotaMedia of 2000 give 1000. If the rate cannot be read,
                // the label keeps its previous text.
                double ivaDovutaReload = Math.round(maggiorRicavoPuntualeIVA * aliquotaMedia / 10000.0);
                app = numberFormat.format(ivaDovutaReload);

                myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 
     * 
     * Imposta nelle label i valori restituiti dal ricalcolo.
     * 
     */

    public void impostaValoriRicalcolatiRisultatiCongruitaNormalita(int tipoReddito, String codStudio) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        String app = null;
        double ricavoDichiarato = 0.0;
        boolean isUK = UtilityGerico.isProfPrest(codStudio);

        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();

        double ricavoPuntualeCongruita = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue()));
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);
        // Ricavo per abbattimento IRAP in caso di ricalcolo del ricavo
        double abbattimentoIRAPRicalc = 0;
        // assegno valori abbattimentoIRAPRicalc
        ValutaNumericModel beanMaggiorCV = ((ValutaNumericModel) hashCampi.get("KRMACV"));
        ValutaNumericModel beanNuovoCV = ((ValutaNumericModel) hashCampi.get("KRNUCV"));
        ValutaNumericModel beanMaggiorCarb = ((ValutaNumericModel) hashCampi.get("KRCARB"));
        // Each abatement field is optional, and an absent key adds nothing.
        if (beanMaggiorCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCV.getValue());

        }
        if (beanNuovoCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanNuovoCV.getValue());

        }
        if (beanMaggiorCarb != null) {
            // For UG72A only the excess over the production cost counts, never below zero. A value
            // of 8000 against a cost of 5000 adds 3000; 4000 against 5000 adds 0.
            if (codStudio.equalsIgnoreCase("UG72A")) {
                abbattimentoIRAPRicalc += Math.max(0, Double.parseDouble(beanMaggiorCarb.getValue())
                        - CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
            } else {
                abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCarb.getValue());
            }

        }

        String flagApplicazione = null;
        String appo;

        boolean effettoCascata = false;
        // Controllo se in almeno un indice viene applicato l'effetto cascata
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                appo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
                flagApplicazione = ((RangeNumericModel) (hashCampi.get(appo + "M"))).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            } else if (indiciNormalitaNE != null) {
                appo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
                flagApplicazione = ((RangeNumericModel) (hashCampi.get(appo + "M"))).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            }
        }
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {

                if (!effettoCascata) {
                    app = numberFormat.format(indiciNormalita[i].getMaggiorRicavo());
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);

                } else {
                    // In cascade mode the value comes from the indicator code plus "L". It is
                    // parsed with Long.parseLong, so it must be integer text: "123.45" throws
                    // NumberFormatException.
                    app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true)
                            + "L")).getValue();
                    app = numberFormat.format(Long.parseLong(app));
                }

                ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);

            } else if (indiciNormalitaNE != null) {
                if (!effettoCascata) {

                    if (isUK) {
                        app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
                    } else {
                        app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
                    }
                    ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);

                } else {
                    if (isUK) {
                        // With cascade on, UK rows show "€ 0,00".
                        app = ("0,00");
                    } else {

                        app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true)
                                + "L")).getValue();
                        app = numberFormat.format(Long.parseLong(app));
                    }
                }

                ((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);

            }

            // Everything from here to the end of the loop body does not depend on i. It runs again
            // for every index, and the last pass's values stay on the labels.
            impostaNonApplicoRicalcolo(isUK);

            double ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

            double ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);

            double ricPuntualeCorrReload = 0;
            double ricMinimoCorrReload = 0;

            // nel caso di studio 2008, sono presenti i risultati dei ricavi
            // puntuali/minimi corretti
            // provenienti dal ricalcolo
            if (UtilityGerico.isStudio2008(codStudio)) {
                // KRRISA is optional here. When it is absent, ricPuntualeCorrReload stays 0 and
                // the check further down falls back to the reload puntuale value.
                if (hashCampi.get("KRRISA") != null) {
                    ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    app = numberFormat.format(ricPuntualeCorrReload);
                    myMP.getJLabelRicPuntCorrReload().setText("€ " + app);
                }
                if (hashCampi.get("KRRIMA") != null) {
                    ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    app = numberFormat.format(ricMinimoCorrReload);
                    myMP.getJLabelRicMinCorrReload().setText("€ " + app);
                }

                // negli altri studi il ricavo puntuale corretto
                // si ricava in maniera diversa
            } else {
                if (hashCampi.get("KRRISA") != null) {
                    ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    // KRRIMA must be present whenever KRRISA is.
                    ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
                    // The corrected puntuale value is never below the corrected minimum. A minimum
                    // of 90000 with puntuale 100000 and corrections of 15000 gives max(90000,
                    // 85000) = 90000.
                    app = numberFormat.format(Math.max(ricMinimoCorrReload, ricavoPuntualeCongruita - totCorr));
                    myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

                }
                myMP.getJLabelRicMinCorrReload().setVisible(false);
            }
            // calcolo maggior ricavo ai fini IVA e IRAP
            double maggiorRicavoPuntualeIVA = 0;
            if (UtilityGerico.isStudio2008(codStudio)) {
                if (hashCampi.get("KRRISA") != null) {
                    maggiorRicavoPuntualeIVA = Math.max(ricPuntualeCorrReload - ricavoDichiarato, 0.0);
                } else {
                    maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalitaReload - ricavoDichiarato, 0.0);
                }
                app = numberFormat.format(maggiorRicavoPuntualeIVA);
                myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

                // The IRAP excess is the IVA excess less the abatement, clamped at zero. 10000
                // less 3000 gives 7000.
                double maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
                app = numberFormat.format(maggiorRicavoPuntualeIRAP);
                myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);

            } else {

                double ricavoSogliaReload = 0;
                if (hashCampi.get("KRRIMA") != null) {

                    // This overwrites the label set above. The shown label and the threshold used
                    // for the IVA excess are computed differently here.
                    ricavoSogliaReload = Math.max(ricMinimoCorrReload, ricavoPuntualeCongruita
                            - CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione()));
                    app = numberFormat.format(Math.max(ricavoMinimoCongruitaNormalitaReload, ricavoPuntualeCongruita));
                    myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

                } else {
                    // Without KRRIMA the threshold is the larger of the reload minimum and the
                    // puntuale value: 80000 and 100000 give 100000.
                    ricavoSogliaReload = Math.max(ricavoMinimoCongruitaNormalitaReload, ricavoPuntualeCongruita);

                    app = numberFormat.format(ricavoSogliaReload);
                    myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
                }

                maggiorRicavoPuntualeIVA = Math.max(ricavoSogliaReload - ricavoDichiarato, 0.0);

                double maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc, 0.0);
                app = numberFormat.format(maggiorRicavoPuntualeIVA);
                myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);
                app = numberFormat.format(maggiorRicavoPuntualeIRAP);
                myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);

            }

            // calcolo IVA dovuta
            if (esenzioneIva) {
                // label IVA
                myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
            } else {
                try {
                    double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                    double ivaDovutaReload = Math.round(maggiorRicavoPuntualeIVA * aliquotaMedia / 10000);
                    app = numberFormat.format(ivaDovutaReload);

                    myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);

                } catch (Exception e) {
                }
            }

            if (isUK) {
                // For UK studies the row pass runs once: i jumps to the last NE index and the
                // loop's i++ then takes it to indiciNormalitaNE.length. This only ends the loop
                // when getNumIndNormalita() is at most that length. It also needs
                // indiciNormalitaNE to be set whenever isUK is true.
                i = indiciNormalitaNE.length - 1;

            }
        }
    }

    /**
     * Clears the checkbox of every row whose code matches, ignoring case.
     */
    public void deselezionaNonApplico(String codiceIndice) {
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                }
            } else if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    ((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
                }
            }
        }
    }

    /**
     * Returns true if any matching row is checked, and false when no code matches.
     */
    public boolean isSelezionatoNonApplico(String codiceIndice) {
        boolean risultato = false;
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    if (((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).isSelected()) {
                        risultato = true;
                    }
                }
            } else if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    if (((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).isSelected()) {
                        risultato = true;
                    }
                }
            }
        }
        return risultato;

    }

}

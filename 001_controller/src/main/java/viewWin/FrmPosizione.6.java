package viewWin;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;

import calcolo.Calcolo;
import calcolo.correttivi.CorrettivoCrisi5;

import common.CalcoliUtili;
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
 * Tabbed pane that also renders its content as printable report pages. Implementing
 * GericoConstants makes those constants usable here without qualification.
 */
public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile,
        GericoConstants {

    /**
     * @param paginaEsitoCalcolo
     *            pagina sul quale vanno riportati i risultati dell'analisi di
     *            congruita' e normalita'
     * @param calcolo
     *            contiene gli indicatori di congruita' e normalita' da dove
     *            devono essere ricavati i risultati da riportare
     * @param y
     *            e' la posizione (verticale) di partenza
     * @param isNonApplicoOrRicalcolo
     *            TRUE se almeno uno degli indicatori di congruita' e normalita'
     *            ha impostata una appliocazione diversa da quella standard
     * @return un intero che indica la posizione dove e' stata fatto l'ultimo
     *         testo
     */
    private int stampaRisultatiCongruitaNormalitaAN(final RptPagina paginaEsitoCalcolo,
            final Calcolo calcolo,final Hashtable hashCampi, int y,
            final boolean isNonApplicoOrRicalcolo) {
        // Reads the beans KFCORR, KNMACV, KRMACV, KNNUCV, KRNUCV, KNCARB and KRCARB from hashCampi
        // by key; absent keys are skipped. y grows downward on the page and is returned after the
        // last row written.
        final Font font8 = new Font("dialog", Font.PLAIN, 8);
        final Font font8B = new Font("dialog", Font.BOLD, 8);
        final Font font14 = new Font("dialog", Font.BOLD, 14);
        final Font font12 = new Font("dialog", Font.PLAIN, 12);
        // The row step for every table line, plain or bold, is the height of the bold 8-point
        // font.
        final int interLinea = RptTesto.getAltezza(font8B);
        int w = 0;
        final NumberFormat nf = NumberFormat.getInstance();
        // Always at least two decimals, with grouping and separators from the default locale. The
        // maximum keeps the NumberFormat.getInstance default of three fraction digits.
        nf.setMinimumFractionDigits(2);

        String stringApp = "";
        String ricavoCompenso = "";
        String ricaviCompensi = "";
        // quadroG switches every label from Ricavo/Ricavi to Compenso/Compensi.
        if (calcolo.quadroG) {
            ricavoCompenso = "Compenso";
            ricaviCompensi = "Compensi";
        } else {
            ricavoCompenso = "Ricavo";
            ricaviCompensi = "Ricavi";
        }
        // Decided from the study code. It selects the last-indicator-only layout and the KG fields
        // in the 2008 results.
        final boolean isUK = UtilityGerico.isProfPrest(calcolo.getCodiceStudio());

        boolean congiunturale = false;
        // A missing KFCORR bean leaves congiunturale false. Only the value "1" turns it on, which
        // adds the structural-coefficient wording to the 2008 rows.
        final ToggleButtonModel beanCongiunturale = (ToggleButtonModel) hashCampi
                .get("KFCORR");
        if (beanCongiunturale != null) {
            congiunturale = beanCongiunturale.getValue().equals("1");
        }

        // -1 means "not read". Both stay -1 for 2008 studies, for other income types, or when
        // reading them throws. The footnotes below test for -1, so they appear only when both
        // values are known.
        double maggiorRicavoProf = -1;
        double maggiorRicavoAdd = -1;
        double modello = 0.0;

        // A failure reading ModelloDichiarazione or the two L values is ignored. modello then
        // stays 0.0, and the -1 markers stay for whatever was not read.
        try {
            modello = calcolo.getDoubleValue("ModelloDichiarazione");
            if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())
                    && (UtilityGerico.modelloDichiarazioneToTipologiaReddito((int) modello) == 2)) {
                // Read only to be compared with the next value and to choose one of the two hourly
                // indicators below.
                maggiorRicavoProf = calcolo
                        .getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(
                                "ResaOraProfNE", false)
                                + "L");
                maggiorRicavoAdd = calcolo.getDoubleValue(UtilityGerico
                        .getCodiceIndicatoreNormalita("ResaOraNE", false)
                        + "L");
            }
        } catch (Exception e) {
        }

        int numIndNorm=0;
        try {
            // Leaves 30 points above the section title, which spans two lines 12 points apart.
            y += 30;
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "ANALISI NORMALITA' ECONOMICA (INTEGRATA CON LE ", font14,
                    20, y));
            y += 12;
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    " MODIFICHE RIFERITE ALLA CRISI)", font14, 20, y));
            final String s = "MAGGIORI " + ricaviCompensi.toUpperCase()
                    + " DA INDICATORI DI NORMALITA' ECONOMICA";
            y += 30;
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, font12, 20, y));
            y += 10;

            double abbattimentoMaggRedd = 0.0;
            double abbattimentoMaggReddRicalc = 0.0;
            // inserimento abbattimenti
            final GericoModel beanMaggiorCV = (GericoModel) hashCampi.get("KNMACV");
            final GericoModel beanMaggiorCVRicalc = (GericoModel) hashCampi.get("KRMACV");
            final GericoModel beanNuovoCV = (GericoModel) hashCampi.get("KNNUCV");
            final GericoModel beanNuovoCVRicalc = (GericoModel) hashCampi.get("KRNUCV");
            final GericoModel beanMaggiorCarb = (GericoModel) hashCampi.get("KNCARB");
            final GericoModel beanMaggiorCarbRicalc = (GericoModel) hashCampi
                    .get("KRCARB");

            // A missing bean adds nothing. A value Double.parseDouble cannot read throws
            // NumberFormatException. The outer catch then ends the method early, leaving the rows
            // printed so far on the page.
            if (beanMaggiorCV != null) {
                abbattimentoMaggRedd += Double
                        .parseDouble(((GericoModel) hashCampi.get("KNMACV")).getValue());
            }
            if (beanMaggiorCVRicalc != null) {
                abbattimentoMaggReddRicalc += Double
                        .parseDouble(((GericoModel) hashCampi.get("KRMACV")).getValue());
            }
            if (beanNuovoCV != null) {
                abbattimentoMaggRedd += Double
                        .parseDouble(((GericoModel) hashCampi.get("KNNUCV")).getValue());
            }
            if (beanNuovoCVRicalc != null) {
                abbattimentoMaggReddRicalc += Double
                        .parseDouble(((GericoModel) hashCampi.get("KRNUCV")).getValue());
            }
            if (beanMaggiorCarb != null) {
                // For study UG72A only the part of KNCARB above the production-service cost
                // counts, floored at zero. KNCARB 5.000 with a cost of 3.000 adds 2.000; with a
                // cost of 6.000 it adds 0.
                if (calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) {
                    abbattimentoMaggRedd += Math
                            .max(
                                    0.0,
                                    Double
                                            .parseDouble(((GericoModel) hashCampi
                                                    .get("KNCARB")).getValue())
                                            - CalcoliUtili
                                                    .getCostoProduzioneServizi(calcolo
                                                            .getPosizione()));
                } else {
                    abbattimentoMaggRedd += Double
                            .parseDouble(((GericoModel) hashCampi.get("KNCARB"))
                                    .getValue());
                }
            }
            // Same UG72A floor, applied to the KRCARB value.
            if (beanMaggiorCarbRicalc != null) {
                if (calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) {
                    abbattimentoMaggRedd += Math
                            .max(
                                    0.0,
                                    Double
                                            .parseDouble(((GericoModel) hashCampi
                                                    .get("KRCARB")).getValue())
                                            - CalcoliUtili
                                                    .getCostoProduzioneServizi(calcolo
                                                            .getPosizione()));
                } else {
                    abbattimentoMaggRedd += Double
                            .parseDouble(((GericoModel) hashCampi.get("KRCARB"))
                                    .getValue());
                }
            }
            // The count comes from getIndiciNormalita() when that array is not null. A null array
            // makes .length throw NullPointerException, and the count is then taken from
            // getIndiciNormalitaNE(). The loops below pick the array by isStudio2008, not by which
            // array gave the count.
            try {
                numIndNorm = calcolo.getIndiciNormalita().length;
            } catch (final NullPointerException ne) {
                numIndNorm = calcolo.getIndiciNormalitaNE().length;
            }
            // Evaluated once. Its result decides whether the crisis note is appended to indicator
            // names in both layouts.
            final CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(calcolo.getPosizione());
            boolean isCrisiApplicabile = false;
            if (corr5.isCrisiApplicabile()) {
                isCrisiApplicabile = true;
            }

            // When any indicator has a non-standard application, the tables get an application
            // column and a recalculated-value column. Otherwise only one value column is printed.
            if (isNonApplicoOrRicalcolo) {
                y += 15;
                // Column layout: values end at x 340, application text starts at 400, and
                // recalculated values end at 500 or 510.
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 320, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Applicazione", font8B,
                        390, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "Valore ricalcolato", font8B, 470, y));
                // The increment inside the argument moves y down one row before the text is
                // placed, so this header spans three rows.
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", font8B,
                        470, y += interLinea));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", font8B,
                        470, y += interLinea));
                y += 5;

                double maggiorRicavo = 0.0;
                for (int i = 0; i < numIndNorm; i++) {
                    if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                        String nomeIndicatore = "- "
                                + calcolo.getIndiciNormalita()[i].getNomeIndice();

                        final String codiceIndice = calcolo.getIndiciNormalita()[i]
                                .getCodiceIndice();
                        // Five non-2008 indicator codes get the crisis note when CorrettivoCrisi5
                        // reports the correction applicable. The code comparison ignores case.
                        if (isCrisiApplicabile
                                && (codiceIndice.equalsIgnoreCase("GestMagNE")
                                        || codiceIndice.equalsIgnoreCase("ValAddNE")
                                        || codiceIndice.equalsIgnoreCase("ReddBenStruNE")
                                        || codiceIndice.equalsIgnoreCase("ResaOraNE") || codiceIndice
                                            .equalsIgnoreCase("ResaOraProfNE"))) {
                            nomeIndicatore = nomeIndicatore
                                    .concat(" (indicatore corretto per effetto crisi 2008)");
                        }

                        // When the declaration model maps to income type 2, only one of ResaOraNE
                        // and ResaOraProfNE is listed: the one whose maggior ricavo is larger.
                        // With ResaOraProfNE at 1.500 and ResaOraNE at 1.200, the ResaOraNE row is
                        // skipped. On a tie, including both still at -1, ResaOraProfNE is the one
                        // skipped.
                        if ((UtilityGerico.modelloDichiarazioneToTipologiaReddito((int) modello) != 2) || (maggiorRicavoProf > maggiorRicavoAdd ? (!calcolo
                                .getIndiciNormalita()[i].getCodiceIndice().equals(
                                        "ResaOraNE"))
                                : (!calcolo.getIndiciNormalita()[i].getCodiceIndice()
                                        .equals("ResaOraProfNE")))) {
                            // In the three-column layout the name column must end before the
                            // values at x 340. Names longer than 50 characters are split into
                            // 50-character pieces, each on its own row.
                            if (nomeIndicatore.length() > 50) {
                                final List nomeInd = MetodiUtili.spezzaStringa(
                                        nomeIndicatore, 50);
                                for (int j = 0; j < nomeInd.size(); j++) {
                                    // Each wrapped piece advances y before it is placed. The
                                    // amount printed after the loop therefore lines up with the
                                    // last piece.
                                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                            (String) nomeInd.get(j), font8, 20,
                                            y += interLinea));
                                }
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        nomeIndicatore, font8, 20, y += interLinea));
                            }
                            double maggRic = calcolo.getIndiciNormalita()[i]
                                    .getMaggiorRicavo();
                            stringApp = nf.format(maggRic);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            // Right-aligns the amount so it ends at x = 340: a string 30 points
                            // wide starts at 310. The width is measured with the same 8-point font
                            // the text is drawn in.
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 340 - w, y));
                            final double flagApplicazione = calcolo
                                    .getDoubleValue(UtilityGerico
                                            .getCodiceIndicatoreNormalita(calcolo
                                                    .getIndiciNormalita()[i]
                                                    .getCodiceIndice(),
                                                    true) + "M");
                            // Any flag other than 0 reads as Non Applicato here. The non-UK 2008
                            // branch below tells 1 apart from other values.
                            if (flagApplicazione == 0) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Applicato", font8, 400, y));
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Non Applicato", font8, 400, y));
                            }
                            double maggRicRicalc = calcolo.getDoubleValue(UtilityGerico
                                    .getCodiceIndicatoreNormalita(calcolo
                                            .getIndiciNormalita()[i].getCodiceIndice(),
                                            true)
                                    + "L");
                            stringApp = nf.format(maggRicRicalc);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 500 - w, y));
                            // Running total of the recalculated values across the printed rows
                            // only; skipped indicators add nothing.
                            maggiorRicavo += maggRicRicalc;
                        }
                    } else {
                        // caso UK: si riporta solo l'ultimo indicatore
                        if (isUK) {
                            String nomeIndicatore = "- "
                                    + calcolo.getIndiciNormalitaNE()[numIndNorm - 1]
                                            .getDescrizione();
                            if (nomeIndicatore.length() > 50) {
                                final List nomeInd = MetodiUtili.spezzaStringa(
                                        nomeIndicatore, 50);
                                for (int j = 0; j < nomeInd.size(); j++) {
                                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                            (String) nomeInd.get(j), font8, 20,
                                            y += interLinea));
                                }
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        nomeIndicatore, font8, 20, y += interLinea));
                            }
                            final double maggRic = calcolo.getIndiciNormalitaNE()[numIndNorm - 1]
                                    .getMaggiorRicavo();
                            stringApp = nf.format(maggRic);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 340 - w, y));

                            final double flagApplicazione = calcolo
                                    .getDoubleValue(UtilityGerico
                                            .getCodiceIndicatoreNormalita(calcolo
                                                    .getIndiciNormalitaNE()[numIndNorm - 1]
                                                    .getCodiceIndice(),
                                                    true)
                                            + "M");
                            // For UK the recalculated column repeats the original maggior ricavo
                            // when applied and shows zero when not applied. It is not read from
                            // the L field.
                            if (flagApplicazione == 0) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Applicato", font8, 400, y));
                                stringApp = nf.format(maggRic);
                                w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                        .stringWidth(stringApp);
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        stringApp, font8, 510 - w, y));
                                maggiorRicavo += maggRic;
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Non Applicato", font8, 400, y));
                                final double maggRicRicalc = 0;
                                stringApp = nf.format(maggRicRicalc);
                                w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                        .stringWidth(stringApp);
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        stringApp, font8, 510 - w, y));
                                maggiorRicavo += maggRicRicalc;
                            }
                            // Jumps i to numIndNorm - 1 so the loop's i++ ends it. For UK studies
                            // only the last NE indicator is printed, and only once. With
                            // numIndNorm = 4, i goes 0 → 3 → 4 and the loop exits after a single
                            // row.
                            i += numIndNorm - 1;

                        } else {
                            String nomeIndicatore = "- "
                                    + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
                            final String codiceIndice = calcolo.getIndiciNormalitaNE()[i]
                                    .getCodiceIndice();
                            // Among 2008 indicators only DuScorteNE gets the crisis note.
                            if (isCrisiApplicabile
                                    && codiceIndice.equalsIgnoreCase("DuScorteNE")) {
                                nomeIndicatore = nomeIndicatore
                                        .concat(" (indicatore corretto per effetto crisi 2008)");
                            }

                            if (nomeIndicatore.length() > 50) {
                                final List nomeInd = MetodiUtili.spezzaStringa(
                                        nomeIndicatore, 50);
                                for (int j = 0; j < nomeInd.size(); j++) {
                                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                            (String) nomeInd.get(j), font8, 20,
                                            y += interLinea));
                                }
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        nomeIndicatore, font8, 20, y += interLinea));
                            }
                            final double maggRic = calcolo.getIndiciNormalitaNE()[i]
                                    .getMaggiorRicavo();
                            stringApp = nf.format(maggRic);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 340 - w, y));

                            final double flagApplicazione = calcolo
                                    .getDoubleValue(UtilityGerico
                                            .getCodiceIndicatoreNormalita(calcolo
                                                    .getIndiciNormalitaNE()[i]
                                                    .getCodiceIndice(),
                                                    true)
                                            + "M");
                            // M flag: 0 is shown as applied, 1 as not applied, and any other value
                            // as recalculated.
                            if (flagApplicazione == 0) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Applicato", font8, 400, y));
                            } else if (flagApplicazione == 1) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Non Applicato", font8, 400, y));
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Ricalcolato", font8, 400, y));
                            }
                            final double maggRicRicalc = calcolo.getDoubleValue(UtilityGerico
                                    .getCodiceIndicatoreNormalita(calcolo
                                            .getIndiciNormalitaNE()[i].getCodiceIndice(),
                                            true)
                                    + "L");
                            stringApp = nf.format(maggRicRicalc);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 510 - w, y));
                            maggiorRicavo += maggRicRicalc;
                        }
                    }
                }
                if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                    List tmp;
                    // The footnote naming the chosen hourly indicator prints only when both values
                    // were read and differ. Equal values print no footnote.
                    if (maggiorRicavoProf > maggiorRicavoAdd && maggiorRicavoAdd != -1) {
                        tmp = MetodiUtili
                                .spezzaStringa(
                                        "*  Si applica l'indicatore Resa Oraria del Professionista in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria per Addetto",
                                        150);
                        y += 20;
                        for (int l = 0; l < tmp.size(); l++) {
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                    (String) tmp.get(l), font8, 20, y += interLinea));
                        }
                    } else if (maggiorRicavoAdd > maggiorRicavoProf
                            && maggiorRicavoProf != -1) {
                        tmp = MetodiUtili
                                .spezzaStringa(
                                        "*  Si applica l'indicatore Resa Oraria per Addetto in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria del Professionista",
                                        150);
                        y += 20;
                        for (int l = 0; l < tmp.size(); l++) {
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                    (String) tmp.get(l), font8, 20, y += interLinea));
                        }
                    }
                }

                y += 30;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'",
                        font12, 20, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "E DELLA NORMALITA' ECONOMICA", font12, 20, y += RptTesto
                                .getAltezza(font12)));
                y += 10;

                y += 15;
                // Second table: original values end at x 370 and recalculated values at 460.
                paginaEsitoCalcolo
                        .aggiungiTesto(new RptTesto("Valore", font8B, 355, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore Ricalcolato",
                        font8B, 420, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", font8B,
                        420, y += interLinea));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", font8B,
                        420, y += interLinea));
                y += 5;

                double ricavoPuntualeCongruitaNormalita = 0.0;
                double ricavoPuntualeCongruitaNormalitaRicalc = 0.0;
                double ricavoMinimoCongruitaNormalita = 0.0;
                double ricavoMinimoCongruitaNormalitaRicalc = 0.0;
                // 2008 studies show separate puntuale and minimo rows and return here. Every other
                // study falls through to the single reference row.
                if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                    if (!congiunturale) {
                        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                                + " puntuale da congruita' e normalita'", font8, 20,
                                y += interLinea));
                    } else {
                        paginaEsitoCalcolo
                                .aggiungiTesto(new RptTesto(
                                        ricavoCompenso
                                                + " puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
                                        font8, 20, y += interLinea));
                    }

                    // In the recalculated column UK studies read the KG fields and all others the
                    // KR fields. The first column always reads KN.
                    ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
                    if (isUK) {
                        ricavoPuntualeCongruitaNormalitaRicalc = calcolo
                                .getDoubleValue("KGRIST");
                    } else {
                        ricavoPuntualeCongruitaNormalitaRicalc = calcolo
                                .getDoubleValue("KRRIST");
                    }
                    stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            370 - w, y));
                    stringApp = nf.format(ricavoPuntualeCongruitaNormalitaRicalc);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            460 - w, y));

                    if (!congiunturale) {
                        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                                + " minimo da congruita' e normalita'", font8, 20,
                                y += interLinea));
                    } else {
                        paginaEsitoCalcolo
                                .aggiungiTesto(new RptTesto(
                                        ricavoCompenso
                                                + " minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
                                        font8, 20, y += interLinea));
                    }

                    ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
                    if (isUK) {
                        ricavoMinimoCongruitaNormalitaRicalc = calcolo
                                .getDoubleValue("KGRIMI");
                    } else {
                        ricavoMinimoCongruitaNormalitaRicalc = calcolo
                                .getDoubleValue("KRRIMI");
                    }
                    stringApp = nf.format(ricavoMinimoCongruitaNormalita);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            370 - w, y));
                    stringApp = nf.format(ricavoMinimoCongruitaNormalitaRicalc);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            460 - w, y));
                    return y;
                }

                // indicatori 2007: il ricavo di riferimento e' il massimo tra
                // KNRIMI (o KRRIMI) e KGRIST
                ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
                // The reference value is the larger of KNRIMI and KGRIST: 80.000 and 95.000 give
                // 95.000.
                final double ricavoSoglia = Math.max(ricavoMinimoCongruitaNormalita,
                        calcolo.getDoubleValue("KGRIST"));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                        + " di riferimento (D.M. 4 luglio 2007)", font8, 20,
                        y += interLinea));
                stringApp = nf.format(ricavoSoglia);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                        stringApp);
                paginaEsitoCalcolo
                        .aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));

                ricavoMinimoCongruitaNormalitaRicalc = calcolo.getDoubleValue("KRRIMI");
                // The recalculated reference also uses KGRIST as its floor: KRRIMI 70.000 with
                // KGRIST 95.000 still shows 95.000.
                final double ricavoSogliaRicalc = Math.max(
                        ricavoMinimoCongruitaNormalitaRicalc, calcolo
                                .getDoubleValue("KGRIST"));
                stringApp = nf.format(ricavoSogliaRicalc);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                        stringApp);
                paginaEsitoCalcolo
                        .aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
                return y;

            } else {
                // Single-column layout: every amount below ends at x 460 under the Valore header
                // at 450.
                y += 15;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 450, y));
                y += 5;

                double maggiorRicavo = 0.0;
                for (int i = 0; i < numIndNorm; i++) {
                    if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                        // Same choice between ResaOraNE and ResaOraProfNE as in the layout with
                        // the recalculated column.
                        if ((UtilityGerico.modelloDichiarazioneToTipologiaReddito((int) modello) != 2) || (maggiorRicavoProf > maggiorRicavoAdd ? (!calcolo
                                .getIndiciNormalita()[i].getCodiceIndice().equals(
                                        "ResaOraNE"))
                                : (!calcolo.getIndiciNormalita()[i].getCodiceIndice()
                                        .equals("ResaOraProfNE")))) {
                            String nomeIndicatore = "- "
                                    + calcolo.getIndiciNormalita()[i].getNomeIndice();

                            final String codiceIndice = calcolo.getIndiciNormalita()[i]
                                    .getCodiceIndice();
                            if (isCrisiApplicabile
                                    && (codiceIndice.equalsIgnoreCase("GestMagNE")
                                            || codiceIndice.equalsIgnoreCase("ValAddNE")
                                            || codiceIndice
                                                    .equalsIgnoreCase("ReddBenStruNE")
                                            || codiceIndice.equalsIgnoreCase("ResaOraNE") || codiceIndice
                                                .equalsIgnoreCase("ResaOraProfNE"))) {
                                nomeIndicatore = nomeIndicatore
                                        .concat(" (indicatore corretto per effetto crisi 2008)");
                            }

                            // With a single value column ending at 460 there is more room. Names
                            // up to 100 characters stay on one line; longer ones are split at 70.
                            if (nomeIndicatore.length() > 100) {
                                final List nomeInd = MetodiUtili.spezzaStringa(
                                        nomeIndicatore, 70);
                                for (int j = 0; j < nomeInd.size(); j++) {
                                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                            (String) nomeInd.get(j), font8, 20,
                                            y += interLinea));
                                }
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        nomeIndicatore, font8, 20, y += interLinea));
                            }
                            final double maggRic = calcolo.getIndiciNormalita()[i]
                                    .getMaggiorRicavo();
                            stringApp = nf.format(maggRic);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 460 - w, y));
                            maggiorRicavo += maggRic;
                        }
                    } else {
                        if (isUK) {
                            // For UK studies the first pass moves i straight to numIndNorm - 1.
                            // The rows below then show only the last NE indicator and the loop
                            // ends. With numIndNorm = 3, i goes 0 → 2, index 2 is printed, then
                            // the loop stops.
                            i += numIndNorm - 1;
                        }
                        String nomeIndicatore = "- "
                                + calcolo.getIndiciNormalitaNE()[i].getDescrizione();

                        final String codiceIndice = calcolo.getIndiciNormalitaNE()[i]
                                .getCodiceIndice();
                        if (isCrisiApplicabile
                                && codiceIndice.equalsIgnoreCase("DuScorteNE")) {
                            nomeIndicatore = nomeIndicatore
                                    .concat(" (indicatore corretto per effetto crisi 2008)");
                        }

                        if (nomeIndicatore.length() > 100) {
                            final List nomeInd = MetodiUtili.spezzaStringa(
                                    nomeIndicatore, 70);
                            for (int j = 0; j < nomeInd.size(); j++) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        (String) nomeInd.get(j), font8, 20,
                                        y += interLinea));
                            }
                        } else {
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                    nomeIndicatore, font8, 20, y += interLinea));
                        }
                        final double maggRic = calcolo.getIndiciNormalitaNE()[i]
                                .getMaggiorRicavo();
                        stringApp = nf.format(maggRic);
                        w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                                stringApp);
                        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                                460 - w, y));
                        maggiorRicavo += maggRic;
                    }
                }
                if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                    List tmp;
                    if (maggiorRicavoProf > maggiorRicavoAdd && maggiorRicavoAdd != -1) {
                        tmp = MetodiUtili
                                .spezzaStringa(
                                        "*  Si applica l'indicatore Resa Oraria del Professionista in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria per Addetto",
                                        150);
                        y += 20;
                        for (int l = 0; l < tmp.size(); l++) {
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                    (String) tmp.get(l), font8, 20, y += interLinea));
                        }
                    } else if (maggiorRicavoAdd > maggiorRicavoProf
                            && maggiorRicavoProf != -1) {
                        tmp = MetodiUtili
                                .spezzaStringa(
                                        "*  Si applica l'indicatore Resa Oraria per Addetto in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria del Professionista",
                                        150);
                        y += 20;
                        for (int l = 0; l < tmp.size(); l++) {
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                    (String) tmp.get(l), font8, 20, y += interLinea));
                        }
                    }
                }

                y += 30;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'",
                        font12, 20, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "E DELLA NORMALITA' ECONOMICA", font12, 20, y += RptTesto
                                .getAltezza(font12)));
                y += 10;

                y += 15;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 450, y));
                y += 5;

                double ricavoPuntualeCongruitaNormalita = 0.0;
                double ricavoMinimoCongruitaNormalita = 0.0;
                if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                    if (!congiunturale) {
                        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                                + " puntuale da congruita' e normalita'", font8, 20,
                                y += interLinea));
                    } else {
                        paginaEsitoCalcolo
                                .aggiungiTesto(new RptTesto(
                                        ricavoCompenso
                                                + " puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
                                        font8, 20, y += interLinea));
                    }
                    ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
                    stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            460 - w, y));

                    if (!congiunturale) {
                        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                                + " minimo da congruita' e normalita'", font8, 20,
                                y += interLinea));
                    } else {
                        paginaEsitoCalcolo
                                .aggiungiTesto(new RptTesto(
                                        ricavoCompenso
                                                + " minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
                                        font8, 20, y += interLinea));
                    }
                    ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
                    stringApp = nf.format(ricavoMinimoCongruitaNormalita);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                            stringApp);
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                            460 - w, y));

                    return y;
                }

                // indicatori 2007: il ricavo di riferimento e' il massimo tra
                // KNRIMI e KGRIST
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
                        + " di riferimento (D.M. 4 luglio 2007)", font8, 20,
                        y += interLinea));
                ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
                final double ricavoSoglia = Math.max(ricavoMinimoCongruitaNormalita,
                        calcolo.getDoubleValue("KGRIST"));
                stringApp = nf.format(ricavoSoglia);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
                        stringApp);
                paginaEsitoCalcolo
                        .aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));

                return y;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return y;
    }
}

package viewWin;

import beansModel.ControlloFormaleException;

import calcolo.Calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;
import controller.PosizioneCtrl;
import java.awt.Font;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

import modelSession.Esito;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

///////////////////////////////////////////////////////////////////////////////
/**
 * La classe FrmPosizione estende JTabbedPane e consente di creare un oggetto
che rappresenta il prospetto riepilogativo delle risultanze di una
posizione fiscale.
 *
 */
public class FrmPosizione extends JTabbedPane
                          implements RptComponenteStampabile,
                          GericoConstants {
  private PosizioneCtrl ascoltatore;

  /**
   * Draws the crisis adjustments, the congruity results and the adjustment values, starting below
   * y. It returns the y of the last row drawn. Any exception is only printed, so the page keeps
   * the rows drawn before it and the y reached at that point is returned.
   */
  private int stampaRisultatiCongruitaCrisi(RptPagina paginaEsitoCalcolo,
                                            Calcolo calcolo,
                                            Hashtable hashCampi,
                                            int y) {
    Font font8 = new Font("dialog", Font.PLAIN, 8);
    Font font8B = new Font("dialog", Font.BOLD, 8);
    Font font14B = new Font("dialog", Font.BOLD, 14);
    Font font12 = new Font("dialog", Font.PLAIN, 12);
    int interLinea = RptTesto.getAltezza(font8B);
    int w = 0;
    // Uses the default locale with at least two decimals, so grouping and the decimal sign follow
    // the running locale.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    String stringApp = "";
    String ricavoCompenso = "";
    String ricaviCompensi = "";
    if (calcolo.quadroG) {
       ricavoCompenso = "Compenso";
       ricaviCompensi = "Compensi";
    }
    else {
       ricavoCompenso = "Ricavo";
       ricaviCompensi = "Ricavi";
    }
    try {

      // Correttivi applicati per la crisi
      y += 30;
      paginaEsitoCalcolo.aggiungiTesto(
      new RptTesto("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2008",
                    font12, 20, y));

      y += 20;
      y += 15;
      paginaEsitoCalcolo.aggiungiTesto(
           new RptTesto("Riduzioni", font8B, 440, y));
      y += 5;
      // Each adjustment row is drawn only when its key is present in the posizione. The order is
      // fixed as 1, 2, 3, and y advances one line per row drawn, so absent keys leave no gap.
      boolean isCorr1 = calcolo.getPosizione().get("KACOR1") !=
                     null;
      boolean isCorr2 = calcolo.getPosizione().get("KACOR2") !=
                     null;
      boolean isCorr3 = calcolo.getPosizione().get("KACOR3") !=
                     null;
      if (isCorr1) {
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
            "Correttivo materie prime", font8, 20, y += interLinea));
        double corr1 = calcolo.getDoubleValue(
            "KACOR1");
        stringApp = nf.format(corr1);
        // Amounts are right-aligned by starting them at the right edge minus the text width. A
        // 30-pixel string ends at 450 when drawn at x = 420.
        w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
            stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                                                      450 - w, y));
      }
      if (isCorr2) {
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
            "Correttivo congiunturale di settore", font8, 20, y += interLinea));
        double corr2 = calcolo.getDoubleValue(
            "KACOR2");
        stringApp = nf.format(corr2);
        w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
            stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
            450 - w, y));
      }
      if (isCorr3) {
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
            "Correttivo congiunturale individuale", font8, 20, y += interLinea));
        double corr3 = calcolo.getDoubleValue(
            "KACOR3");
        stringApp = nf.format(corr3);
        w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
            stringApp);
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
            450 - w, y));
      }
      y += 5;

      y += 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
          "RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'", font12, 20,
          y));
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
          "E DEI CORRETTIVI PER LA CRISI", font12, 20,
          y += RptTesto.getAltezza(font12)));
      y += 10;
      y += 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B,
                                                    450, y));
      y += 5;
      double ricavoPuntualeCorr = 0.0;
      double ricavoMinimoCorr = 0.0;

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
        + " puntuale", font8, 20, y += interLinea));
      // The right edge here is 460, not 450 as in the section above.
      ricavoPuntualeCorr = calcolo.getDoubleValue("KARIST");
      stringApp = nf.format(ricavoPuntualeCorr);
      w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
          stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
          460 - w, y));

      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso
        + " minimo",
        font8, 20, y += interLinea));
      ricavoMinimoCorr = calcolo.getDoubleValue("KARIMI");
      stringApp = nf.format(ricavoMinimoCorr);
      w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
          stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
          460 - w, y));


      y += 5;

      // Maggior ricavo ai fini dell'adeguamento: differenza non negativa
      // tra ricavo puntuale e ricavo dichiarato
      double ricavoDichiarato = calcolo.getRicavoDichiarato();
      // KARIST is the same key read for ricavoPuntualeCorr above.
      double ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(
        "KARIST");
      // The difference is clamped at zero. With a puntuale of 50000, a dichiarato of 52000 gives
      // 0, while a dichiarato of 45000 gives 5000.
      double maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita -
          ricavoDichiarato, 0.0);
      y += 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO",
          font12, 20, y));
      y += 15;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B,
                                                    470, y));
      y += 20;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior "
        + ricavoCompenso + " ai fini dell\'adeguamento", font8, 20, y += interLinea));
      stringApp = nf.format(maggiorRicavoPuntualeIVA);
      w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
          stringApp);
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
          480 - w, y));

      double esenzioneIvaF = 0.0;
      double esenzioneIvaG = 0.0;
      // Only one of the two exemptions is computed, chosen by quadroG. The other stays 0, so the
      // sum below tests just that one.
      if (calcolo.quadroG)
          esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
      else
          esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());

      // The IVA block is drawn only when the exemption is exactly zero.
      if ((esenzioneIvaG + esenzioneIvaF) == 0) {
          y += 30;
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
              "Aliquota media (%)", font8, 20, y += (20 + interLinea)));
          // The stored value is divided by 100 before formatting, so a stored 2000 prints as 20
          // with two decimals.
          double aliquota = calcolo.getDoubleValue("KIALME") /
                            100;
          stringApp = nf.format(aliquota);
          w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
              stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
              480 - w, y));
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
              "IVA relativa al maggior volume d\'affari stimato", font8, 20,
              y += interLinea));

          double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
          stringApp = nf.format(ivaDovutaStimato);
          w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(
              stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
              480 - w, y));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return y;
  }
/////////////////////////////////////////////////////////////////////////////////////////////////////////
  private int stampaTerritorialitaSemplice(RptPagina paginaEsitoCalcolo,
                                           Calcolo calcolo,
                                           Hashtable campi,
                                           int y) throws
       ControlloFormaleException {
    Font font8 = new Font("dialog", Font.PLAIN, 8);
    Font font8B = new Font("dialog", Font.BOLD, 8);
    Font font14B = new Font("dialog", Font.BOLD, 14);
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    int interLinea = RptTesto.getAltezza(font8);

    // The list of ".txt" territoriality files is chosen from the XML by study code and income
    // type.
    TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
    List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
      calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito),
      ".txt");

    Esito.myDescrzioniDue[] arrayTerrSempl = null;
    Esito es = new Esito(calcolo, campi);

    arrayTerrSempl = es.setTerrSempl(listaFileTerr);

      if (arrayTerrSempl.length >= 1) {

        // territorialita'
        y += 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", font14B, 20, y));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[0].
          miaDescrizione, font8B, 20, y += (30 + (2 * interLinea))));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[0].
          mioDescValore, font8, 20, y += interLinea));
      }
      if (arrayTerrSempl.length >= 2) {
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[1].
          miaDescrizione, font8B, 20, y += (2 * interLinea)));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[1].
          mioDescValore, font8, 20, y += interLinea));
      }
      if (arrayTerrSempl.length >= 3) {
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[2].
          miaDescrizione, font8B, 20, y += (2 * interLinea)));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(arrayTerrSempl[2].
          mioDescValore, font8, 20, y += interLinea));
      }
    return y;
  }

  /**
   * Draws each weighted territoriality with its clusters and their probabilities, formatted with
   * at least three decimals. Nothing here catches exceptions, so a failure propagates to the
   * caller.
   */
  private int stampaTerritorialitaPonderata(RptPagina paginaEsitoCalcolo,
                                            Calcolo calcolo,
                                            Hashtable campi,
                                            int y) throws
      ControlloFormaleException {
    Font font8 = new Font("dialog", Font.PLAIN, 8);
    Font font10B = new Font("dialog", Font.BOLD, 10);
    Font font12B = new Font("dialog", Font.BOLD, 12);
    Font font14B = new Font("dialog", Font.BOLD, 14);
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(3);
    int interLinea = RptTesto.getAltezza(font8);
    String stringApp = "";
    int numTerrPond = calcolo.getNumeroTerrPond();

    TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
    List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
      calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito),
      ".txt");

    Esito es = new Esito(calcolo, campi);
    es.caricaParametriTerrPond(numTerrPond - 1, listaFileTerr);
    Esito.myDescrzioniValore[] arrayTerrPond = null;

      y += 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", font14B,
                                                    20, y));
      for (int i = 0; i < numTerrPond; ++i) {
        // numCluster is a string and must parse as an int, or a NumberFormatException stops the
        // report. arrayTerrPond must hold at least that many entries.
        int numClusterTerritoriali = Integer.parseInt(es.myTerrPondParamS[i].
            numCluster);
        String tipoTerrit = es.myTerrPondParamS[i].tipoTerr;
        y += 30;
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto(tipoTerrit, font12B,
            20, y));
        y += 45; // Riga Cluster territoriali
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Cluster Territoriali",
            font10B, 20, y));
        paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Probabilita'", font10B,
            450, y));

        // The cluster array is reloaded for each territoriality i. It is not shared across
        // iterations.
        arrayTerrPond = es.setTerrPond(i, listaFileTerr);

        y = y + 20;
        for (int j = 0; j < numClusterTerritoriali; ++j) {
          // descrizioni lunghe vanno a capo ogni 100 caratteri
          List appList = null;
          // The "- " prefix is added before splitting, so it counts toward the first 100-character
          // chunk.
          if (arrayTerrPond[j].miaDescrizione.length() > 100) {
            appList = MetodiUtili.
                      spezzaStringa("- " + arrayTerrPond[j].miaDescrizione,
                                    100);
            for (int k = 0; k < appList.size(); ++k)
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String) appList.get(
                  k), font8, 20, y += interLinea));
          }
          else {
            paginaEsitoCalcolo.aggiungiTesto(new RptTesto("- " +
                arrayTerrPond[j].miaDescrizione, font8, 20, y += interLinea));
          }
          // The probability is drawn on the y of the description's last line, right-aligned at
          // 470.
          stringApp = String.valueOf(nf.format(arrayTerrPond[j].mioValore));
          int w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
              stringWidth(stringApp);
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
              470 - w, y));
        }
      }

    return y;
  }

  /**
   * This is the first half of a sentence that generaNota2 completes. Joined, they read "...piu'
   * elevato" followed by "di quello derivante...".
   */
  private String generaNota1(String ind) {
      String s = "Si applica l'indicatore "+ind+" in quanto il maggior compenso risulta piu' elevato";
      return s;
  }
  private String generaNota2(String ind) {
      String s = "di quello derivante dall'applicazione dell'indicatore " +ind;
      return s;
  }
///////////////////////////////////////////////////////////////////////////////
 /**
  *  Consente di impostare l'oggetto che rappresenta il
  *  Controller delle operazioni di modifica dei campi della
  *  posizione fiscale.
  *
  *  @param ctrl PosizioneCtrl
  */

  public void addAscoltatore(PosizioneCtrl ctrl) {
    // A later call replaces the controller set earlier, so only one is held.
    this.ascoltatore = ctrl;
  }

}

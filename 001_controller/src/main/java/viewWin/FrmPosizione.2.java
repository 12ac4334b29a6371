package viewWin;

import calcolo.Calcolo;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.ResaConsumiNE;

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

/**
 * Panel shown as tabs that can also print itself as a report; the method below prints the economic
 * normality section and returns the vertical position it reached.
 */
public class FrmPosizione
      extends JTabbedPane
      implements RptComponenteStampabile, GericoConstants
{
  //stampa sulla pagina la sezione dell'analisi di normalita' economica e
  //restituisce la posizione verticale raggiunta
  private int stampaAnalisiNormalita(RptPagina paginaEsitoCalcolo,
                                     Calcolo calcolo, int y)
  {

    //impostazione dei font utilizzati nella stampa dell'esito del calcolo
    Font font8 = new Font("dialog", Font.PLAIN, 8);
    Font font8B = new Font("dialog", Font.BOLD, 8);
    Font font12 = new Font("dialog", Font.PLAIN, 12);

    Font font14 = new Font("dialog", Font.BOLD, 14);

    Font font16 = new Font("dialog", Font.BOLD, 16);
    int interLinea = 0; //distanza di una riga dall'altra
    int w = 0;
    String stringApp = null;
    // Numbers use the default locale with at least two decimals, so 1234.5 prints as "1,234.50" in
    // an English locale or "1.234,50" in an Italian one; the maximum stays the default, so a value
    // with a third decimal prints three.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    //stampo l'intestazione del risultato del calcolo

    y = y + 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
          "ANALISI NORMALITA' ECONOMICA", font16, 20, y));
    // Rows inside a group step down by one 8-point line height; a blank line between groups is two
    // steps.
    interLinea = RptTesto.getAltezza(font8);

    // Raw field table of the position; the values are read by key in the helper calls and at the
    // "KNMACV" lookup below.
    Hashtable campiCalcolo = calcolo.getPosizione();
    boolean isUK = UtilityGerico.isProfPrest(calcolo.getCodiceStudio());
    // Two layouts: with quadroG set, a compensation and costs statement; otherwise a revenue,
    // value-added and business income statement.
    if (calcolo.quadroG)
    {
      // Any exception ends the section where it happens; rows already added stay on the page, and
      // the method falls through to the final return with y as far as it got.
      try
      {
        if (!isUK)
        {
          y = y + 30;
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                "Prospetto economico", font14, 20, y));
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                "Compensi dichiarati", font8, 20, y = y + 30 + interLinea));
              double compensi = CalcoliUtili.getCompensiDichiaratiG(
                    campiCalcolo);
              stringApp = nf.format(compensi);
              // Right-aligns the amount so it ends at x = 480: a string 40 points wide starts at
              // 440.
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              //calcolo la posizione x
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Adeguamento agli Studi di Settore", font8, 20, y =
                    y + interLinea));
              double adeguamento =
                    CalcoliUtili.getAdeguamentoStudiSettore(
                          campiCalcolo);
              stringApp = nf.format(adeguamento);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Altri proventi lordi", font8, 20,
                    y = y + interLinea));
              double altri_prov = CalcoliUtili.getAltriProventiLordi(
                    campiCalcolo);

              stringApp = nf.format(altri_prov);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "COMPENSI TOTALI", font8B, 20, y = y + 2 * interLinea));
              // Example: 50,000 compensation, 2,000 adjustment and 500 other income give 52,500.
              double compensi_tot = compensi + adeguamento + altri_prov;
              stringApp = nf.format(compensi_tot);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8B,
                    480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Spese per prestazioni di lavoro dipendente", font8, 20,
                    y = y + 2 * interLinea));
              double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(
                    campiCalcolo);

              stringApp = nf.format(spese_lav_dip);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Spese per prestazioni di collaborazione coordinata e continuativa",
                    font8, 20, y = y + interLinea));
              double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(
                    campiCalcolo);

              stringApp = nf.format(spese_lav_cococo);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Compensi corrisposti a terzi per prestazioni direttamente afferenti l'attivita' professionale e artistica",
                    font8, 20, y = y + interLinea));
              double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(
                    campiCalcolo);
              stringApp = nf.format(spese_compensi_terzi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Consumi", font8, 20, y = y + interLinea));
              double consumi = CalcoliUtili.getConsumiG(campiCalcolo);

              stringApp = nf.format(consumi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Altre spese", font8, 20, y = y + interLinea));
              double altre_spese = CalcoliUtili.getAltreSpeseG(campiCalcolo);
              stringApp = nf.format(altre_spese);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Ammortamenti", font8, 20, y = y + interLinea));
              double ammortamenti = CalcoliUtili.getAmmortamentiG(
                    campiCalcolo);

              stringApp = nf.format(ammortamenti);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Altre componenti negative", font8, 20, y = y + interLinea));
              double altre_comp_neg =
                    CalcoliUtili.getAltreComponentiNegativeG(campiCalcolo);
              stringApp = nf.format(altre_comp_neg);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "COSTI TOTALI", font8B, 20, y = y + 2 * interLinea));
              // Sum of the seven cost rows printed above; a new cost row must also be added here
              // or the total will not match the page.
              double costi_tot = spese_lav_dip + spese_lav_cococo +
                    spese_compensi_terzi + consumi + altre_spese + ammortamenti +
                    altre_comp_neg;
              stringApp = nf.format(costi_tot);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8B,
                    480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)", font8, 20, y = y + 2 * interLinea));
              double gest_straord = CalcoliUtili.getGestioneStraordinariaG(
                    campiCalcolo);
              stringApp = nf.format(gest_straord);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Reddito (o perdita) delle attivita' professionali e artistiche", font8, 20, y = y + 2 * interLinea));
              // Extraordinary items can be negative and then lower the result: 52,500 - 30,000 +
              // (-1,000) = 21,500.
              double redd_perd = compensi_tot - costi_tot + gest_straord;
              stringApp = nf.format(redd_perd);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              y += 30;
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Altri elementi utili per la congruita'", font14, 20, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "VALORE DEI BENI STRUMENTALI", font8, 20, y = y + 2 * interLinea + 10));
              // Movable instrumental goods value minus the part under lease contracts.
              double val_ben_strum =
                    CalcoliUtili.getValBeniStrumMobG(campiCalcolo) -
                    CalcoliUtili.getValBeniStrumMobLocazioneG(campiCalcolo);
              stringApp = nf.format(val_ben_strum);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8,
                    480 - w, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "(al netto del valore relativo a beni acquisiti in dipendenza di contratti di localizzazione non finanziaria)",
                    font8, 20, y = y + interLinea));

              // The hours and days rows are printed only for studies that pass isStudio2008; each
              // index whose code matches adds its own row, in array order.
              if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
              {
                for (int k = 0; k < calcolo.getIndiciNormalitaNE().length; k++)
                {
                  if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                        equalsIgnoreCase("RendOraNE"))
                  {
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                          "Numero delle ore lavorate dal professionista",
                          font8, 20,
                                      y = y + 2 * interLinea));
                    // Rounded to the nearest whole number, halves upward: 7.5 becomes 8.
                    long numero_ore =
                          Math.round(calcolo.getIndiciNormalitaNE()[k].
                                     getNumOreNonAzzerate());
                    stringApp = String.valueOf(numero_ore);

                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                          stringWidth(stringApp);
                    // The width was measured before the space was added, so the digits end one
                    // space width past the 480 column.
                    stringApp = " " + stringApp; //mette uno spazio avanti
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                          font8, 480 - w, y));
                  }
                  if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                        equalsIgnoreCase("RendGiorNE"))
                  {
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                          "Numero delle giornate lavorate dal professionista",
                          font8, 20, y = y + 2 * interLinea));
                    long numero_giorni = Math
                          .round(calcolo.getIndiciNormalitaNE()[k].getNumGiorni());
                    stringApp = String.valueOf(numero_giorni);

                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                          stringWidth(stringApp);
                    stringApp = " " + stringApp; //mette uno spazio avanti
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                          font8, 480 - w, y));

                  }

                }

              }
              // Returns here, so nothing after the if/else runs for this layout.
              return y;

            } else { //stampo i dati per i Professionisti

              // With no indices only the section title is printed and the method reaches the final
              // return.
              if(calcolo.getIndiciNormalitaNE()!=null){

                // The last element is never printed; an array of length 0 or 1 prints nothing
                // here. Element 0 is the hours worked, elements 1 to length-2 are the service
                // counts.
                for (int i = 0; i < (calcolo.getIndiciNormalitaNE().length - 1);
                     i++) {

                  // Headers are printed once, together with the first element.
                  if (i == 0) {
                    y = y + 30;
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "Riepilogo delle prestazioni",
                        font14, 20, y));
                    y = y + 20;
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "ELEMENTI UTILI PER LA CONGRUITA'",
                        font12, 20, y));
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "Numero delle ore lavorate dal professionista",
                        font8, 20, y = y + 30 + interLinea));
                    stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[
                                                i].
                                                getValoreDich());
                    // Drops the last two characters, turning "12.0" into "12"; this relies on a
                    // whole value small enough for Double.toString to give that plain form.
                    stringApp = stringApp.substring(0, stringApp.length() - 2);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                        stringWidth(stringApp);
                    stringApp = " " + stringApp; //mette uno spazio avanti
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                        font8, 480 - w, y));
                    y = y + 20;
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "NUMERO DELLE PRESTAZIONI",
                        font12, 20, y));

                    // Small gap before the list; each following row adds one more line height.
                    y = y + 10;
                  }

                  else {
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        calcolo.getIndiciNormalitaNE()[i].getDescrizione(),
                        font8, 20, y = y + interLinea));

                    stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[
                                                i].
                                                getValoreDich());
                    stringApp = stringApp.substring(0, stringApp.length() - 2);
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                        stringWidth(stringApp);
                    stringApp = " " + stringApp; //mette uno spazio avanti
                    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                        font8, 480 - w, y));
                  }

                }
            // Returns after the list, so the final return is only reached on the null case or
            // after an exception.
            return y;

            }

            }
          }catch (Exception e) {
            // The error is only printed; the caller still gets the position reached before it.
            e.printStackTrace();
          }
          } else {
            // Same rule as above: an exception stops the section and leaves the rows already added
            // on the page.
            try {
              y = y + 30;
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Prospetto riepilogativo dei dati contabili", font14, 20, y));
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Ricavi dichiarati ai fini della congruita'",
                  font8, 20, y =
                  y + 30 + interLinea));

              double ricavi = CalcoliUtili.getRicaviEdilizia(campiCalcolo);

              stringApp = nf.format(ricavi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Adeguamento agli Studi di Settore",
                  font8, 20, y =
                  y + interLinea));

              double adeguamento = CalcoliUtili.getAdeguamento(campiCalcolo);
              stringApp = nf.format(adeguamento);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso",
                  font8, 20, y = y + interLinea));

              // Fixed-margin sales are counted as revenue minus their cost of sales.
              double
                  aggi = CalcoliUtili.getRicaviAggi(campiCalcolo) -
                  CalcoliUtili.getCvAggi(campiCalcolo);

              stringApp = nf.format(aggi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "TOTALE RICAVI DA GESTIONE CARATTERISTICA",
                  font8B, 20, y =
                  y + 2 * interLinea));
              // Example: 200,000 revenue, 5,000 adjustment and 3,000 margin give 208,000.
              double totRicavi = ricavi + adeguamento + aggi;

              stringApp = nf.format(totRicavi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              // This label is placed before "KNMACV" is read, so if that read fails the label is
              // left on the page without an amount.
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI",
                  font8B, 20, y =
                  y + 2 * interLinea));
              double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(
                  campiCalcolo);

              // "KNMACV" must be present and hold a numeric String: a missing key throws
              // NullPointerException, another type throws ClassCastException, and non-numeric text
              // throws NumberFormatException, all ending the section here.
              double mCV = Double.valueOf((String) campiCalcolo.get(
                  "KNMACV")).doubleValue();
              // The amount read from "KNMACV" is taken out of the cost of sales before it is
              // printed and used in the value added.
              costoVenduto -= mCV;

              stringApp = nf.format(costoVenduto);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Spese per acquisti di servizi",
                  font8, 20, y =
                  y + 2 * interLinea));
              double spese = CalcoliUtili.getSpeseAcquistiServizi(campiCalcolo);

              stringApp = nf.format(spese);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Altri costi servizi",
                  font8, 20, y =
                  y + interLinea));

              double altriCosti = CalcoliUtili.getAltriCostiServizi(
                  campiCalcolo);
              // For 2009 studies the newspaper and gift charges move from the sundry charges into
              // other service costs; they are subtracted from the charges below, so the value
              // added is unchanged: +300 here and -300 there.
              if (UtilityGerico.isStudio2009(calcolo.getCodiceStudio()))
                altriCosti += CalcoliUtili.getOneriGiornaliOmaggio(
                    campiCalcolo);

              stringApp = nf.format(altriCosti);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Costi per il godimento di beni di terzi",
                  font8, 20, y =
                  y + interLinea));
              double costiTerzi = CalcoliUtili.getCostoGodBeniTer(
                  campiCalcolo);
              stringApp = nf.format(costiTerzi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE",
                  font8B, 20, y =
                  y + 2 * interLinea));
              double oneri = CalcoliUtili.getOneriDiversi(campiCalcolo) +
                  CalcoliUtili.getComponentiNegativeNettoUtili(campiCalcolo);
              // Counterpart of the addition to the other service costs; both steps must change
              // together.
              if (UtilityGerico.isStudio2009(calcolo.getCodiceStudio()))
                oneri -= CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);

              stringApp = nf.format(oneri);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "VALORE AGGIUNTO",
                  font8B, 20, y =
                  y + 2 * interLinea));
              // Example: 208,000 - (120,000 + 10,000 + 4,000 + 6,000 + 3,000) = 65,000.
              double valAgg = totRicavi - (costoVenduto + spese +
                                           altriCosti + costiTerzi + oneri);

              stringApp = nf.format(valAgg);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Spese per lavoro dipendente",
                  font8, 20, y =
                  y + 2 * interLinea));
              double speseLavDip = CalcoliUtili.getSpeseLavDip(campiCalcolo);

              stringApp = nf.format(speseLavDip);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "MARGINE OPERATIVO LORDO",
                  font8B, 20, y =
                  y + 2 * interLinea));
              // Example: 65,000 value added less 25,000 payroll gives 40,000.
              double mol = valAgg - speseLavDip;

              stringApp = nf.format(mol);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Ammortamenti e accantonamenti",
                  font8, 20, y =
                  y + 2 * interLinea));
              double ammorEaccant =
                  CalcoliUtili.getAmmortamenti(campiCalcolo) +
                  CalcoliUtili.getAccantonamenti(campiCalcolo);

              stringApp = nf.format(ammorEaccant);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Risultato della gestione finanziaria e straordinaria",
                  font8, 20, y =
                  y + interLinea));
              double risGest = CalcoliUtili.getRisultGestFinanzStraord(
                  campiCalcolo);

              stringApp = nf.format(risGest);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Utili spettanti agli associati in partecipazione con apporti di solo lavoro",
                  font8, 20, y =
                  y + interLinea));
              double utili = CalcoliUtili.getUtili(campiCalcolo);

              stringApp = nf.format(utili);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "REDDITO D'IMPRESA",
                  font8B, 20, y =
                  y + 2 * interLinea));
              // Example: 40,000 - 8,000 + 1,000 - 2,000 = 31,000; the financial and extraordinary
              // result is added, so a loss there is a negative value.
              double redditoImpresa = mol - ammorEaccant + risGest - utili;

              stringApp = nf.format(redditoImpresa);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              y += 30;
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "Altri elementi utili per la congruita'",
                  font14, 20, y));

              //se stiamo gestendo il 2009, riporta i beni strumentali in
              //dettaglio

              if (!UtilityGerico.isStudio2009(calcolo.getCodiceStudio()))
              {
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "VALORE DEI BENI STRUMENTALI",
                    font8, 20, y =
                    y + 2 * interLinea + 10));
                double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili(
                    campiCalcolo);

                stringApp = nf.format(valBenStrum);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                    font8, 480 - w, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "(al netto del valore relativo a beni acquisiti in dipendenza di contratti di localizzazione non finanziaria)",
                    font8, 20, y = y + interLinea));
              }
              else //2009
              {
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'",
                    font8, 20, y =
                    y + 2 * interLinea + 10));
                double valBenStrumProp =
                      CalcoliUtili.getBeniStrumentaliMobiliProp
                      (campiCalcolo);

                stringApp = nf.format(valBenStrumProp);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
                // In this block the amounts end at x = 490, ten points right of the 480 column
                // used elsewhere.
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                    font8, 490 - w, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "VALORE DEI BENI STRUMENTALI MOBILI RELATIVO A BENI" +
                    " ACQUISITI IN DIPENDENZA DI CONTRATTI",
                    font8, 20, y = y + 2 * interLinea));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "DI LOCAZIONE FINANZIARIA",
                    font8, 20, y = y + interLinea));
                double valBenStrumFin =
                      CalcoliUtili.getBeniStrumentaliMobLocFin
                      (campiCalcolo);

                stringApp = nf.format(valBenStrumFin);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                    font8, 490 - w, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                    "CANONI PER BENI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA",
                    font8, 20, y = y + 2 * interLinea));
                double valCostiBenNFin =
                      CalcoliUtili.getCostoGodBeniTerLocazione(campiCalcolo);

                stringApp = nf.format(valCostiBenNFin);
                w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                    stringWidth(stringApp);
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                    font8, 490 - w, y));
              }

              // Each index whose code matches adds one row, in array order; codes are compared
              // ignoring case.
              for (int k = 0; k < calcolo.getIndiciNormalitaNE().length; k++) {
                if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                    equalsIgnoreCase("ResaConsumiNE")) {
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                      "Consumi di energia elettrica",
                      font8, 20, y = y + 2 * interLinea));

                  // The rounded result is kept as a double, so String.valueOf keeps a trailing
                  // ".0": 1233.6 prints as "1234.0".
                  double consumi = Math.round(((ResaConsumiNE) calcolo.
                                               getIndiciNormalitaNE() [k]).
                                              getConsumi());
                  stringApp = String.valueOf(consumi);

                  w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                      stringWidth(stringApp);
                  stringApp = " " + stringApp; //mette uno spazio avanti
                  // Unlike the hours and fuel rows below, this amount ends at x = 480.
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                      font8, 480 - w, y));
                }

                if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                    equalsIgnoreCase("RendOraNE")) {
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                      "Numero delle ore lavorate dagli addetti non dipendenti",
                      font8, 20, y = y + 2 * interLinea));
                  // Stored as a whole number, so it prints without decimals.
                  long numero_ore = Math
                      .round(calcolo.getIndiciNormalitaNE() [k].
                             getNumOreNonAzzerate());
                  stringApp = String.valueOf(numero_ore);

                  w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                      stringWidth(stringApp);
                  stringApp = " " + stringApp; //mette uno spazio avanti
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                      font8, 490 - w, y));
                }

                if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                    equalsIgnoreCase("IncCosCarNE")) {
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                      "Costi per carburanti e lubrificanti",
                      font8, 20, y = y + 2 * interLinea));
                  // Kept as a double like the consumption value: 812.4 prints as "812.0".
                  double costoCarb = Math.round(((IncCosCarNE) calcolo.
                                                 getIndiciNormalitaNE() [k])
                                                .getCostoCarb());
                  stringApp = String.valueOf(costoCarb);

                  w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                      stringWidth(stringApp);
                  stringApp = " " + stringApp; //mette uno spazio avanti
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                      font8, 490 - w, y));
                }

              }
              return y;

            } catch (Exception e) {
              e.printStackTrace();
            }
          }

    // Reached only after a caught exception, or when quadroG is set and the index array is null; y
    // includes every step already taken.
    return y;

  }
}

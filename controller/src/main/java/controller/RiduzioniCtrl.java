package controller;

import beansModel.GericoModel;

import beansView.GericoTextField;
import beansView.GericoView;

import common.Messaggio;
import common.MetodiUtili;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelSession.Posizione;
import modelSession.Riduzioni;

import view.GericoLayout;
import view.GericoScrollPane;
import view.IConstGraphics;

import viewWin.FrmPosizione;
import viewWin.FrmScontiApprendisti;

/**
 * Controller of the reductions panel: decides whether the study allows apprentice reductions,
 * builds the tabbed view, answers the help menu commands and, on close, offers to copy the
 * computed values back into the study.
 */
public class RiduzioniCtrl extends Controller implements ActionListener, ChangeListener{

  /*
   *  Oggetti base del controller e relativa view.
   */
  Riduzioni riduzioni; // studio
  /**
   * Built by estraiDati and set to null by reset; methods that read it assume a view is open.
   */
  private FrmPosizione sconti_view; // view

  /*
   *  Oggetti base del controller SCONTI.
   *  Controller dei singoli quadri che fanno parte del quadro SCONTI.
   */
  private ScontiApprendistiCtrl apprendistictrl;

  /*
   *  Variabili per il comportamento dell'applicazione
   */
  private boolean correggi = false; // se vero il pannello non viene rimosso con il comando Chiudi

  /*
   *  Messaggi del controller per la classe Messaggio.
   */
  private final String E_TERRITOR_ASSENTE = "Territorialita' non presente";
  private final String I_RIDUZIONI_NON_APPLICABILI = "Riduzioni non applicabili.";
  private final String I_SCONTI_NON_APPLICABILI =
    "Non e' possibile applicare le riduzioni agli apprendisti in quanto nel quadro 'Personale' non risulta essere presente alcun 'Apprendista'.";
  private final String E_SCONTI_NON_APPLICABILI =
    "Non e' possibile applicare le riduzioni agli apprendisti in quanto nel quadro 'Personale' non risulta essere presente alcun 'Apprendista'.";
  private final String E_SCONTI_SG61_NON_APPLICABILI =
    "Non e' possibile applicare le riduzioni in quanto i campi A03 e F11 non sono presenti.";
  private final String E_SCONTI_SG68U_NON_APPLICABILI =
    "Non e' possibile applicare le riduzioni in quanto i campi A07, F11 e X06 non sono presenti.";
  private final String E_SCONTI_SG72A_NON_APPLICABILI =
    "Non e' possibile applicare le riduzioni in quanto i campi A07 e F11 non sono presenti.";
  private final String Q_SCONTI_AGG_APPRENDISTI =
    "Si vuole procedere con l'aggiornamento dei campi X01 e X02 del quadro 'Elementi Contabili' con i rispettivi campi valorizzati dal calcolo delle riduzioni ?";
  private final String Q_CHIUDI_RIDUZIONI = "Sei sicuro di voler chiudere le riduzioni?";

  private final String Q_SCONTI_AGG_TRASPORTI_SG61 =
    "Si vuole procedere con l'aggiornamento dei campi X03, X04, X06 e X07 del quadro 'Elementi Contabili' con i rispettivi campi valorizzati dal calcolo delle riduzioni?";
  private final String Q_SCONTI_AGG_TRASPORTI_SG68U =
    "Si vuole procedere con l'aggiornamento dei campi X03, X04, X07 e X08 del quadro 'Elementi Contabili' con i rispettivi campi valorizzati dal calcolo delle riduzioni?";

  private final String Q_SCONTI_AGG_SG72A =
    "Si vuole procedere con l'aggiornamento dei campi X03, X04 e X05 del quadro 'Elementi Contabili' con i rispettivi campi valorizzati dal calcolo delle riduzioni?";
  private final String Q_SCONTI_AGG_PROFESSIONISTI =
    "Si vuole procedere con l'aggiornamento dei campi X01, X02 del quadro 'Elementi Contabili' con i rispettivi campi valorizzati dal calcolo delle riduzioni?";

  /**
   * Crea una nuova sessione controller delle riduzioni
   * @param mc
   */
  public RiduzioniCtrl(MainCtrl mc) {
    super(mc);
  }

  /**
   * Metodo che gestisce tutte le azioni del controller delle riduzioni.
   * @param e Evento associato al controller delle riduzioni.
   */
  public void actionPerformed(ActionEvent e) {
    // The base controller receives every event first; commands not listed below are ignored by
    // this method.
    super.actionPerformed(e);
    try {
      String actionCommand = e.getActionCommand();
      if (actionCommand.equals("Chiudi")) {
        chiudi();
      } else if (actionCommand.equals("Istruzioni")) {
        // Instructions are looked up under the lower-cased study code, first as a study-specific
        // PDF, then as the general HTML page; the Cluster, Territorialita and Indici branches use
        // the code from the position key without lowercasing it.
        if (new File(
          PATH_INIZIALE + GERICO_GUIDA +
          riduzioni.getCodiceStudio().toLowerCase() + FILE_SEPARATOR +
          "Istruzioni.pdf").exists()) {
          common
            .MetodiUtili
            .exec(PATH_INIZIALE + GERICO_GUIDA +
                  riduzioni.getCodiceStudio().toLowerCase() + FILE_SEPARATOR +
                  "Istruzioni.pdf");
        } else if (new File(
          PATH_INIZIALE + GERICO_GUIDA +    "generale" +
          FILE_SEPARATOR + "Istruzioni.htm").exists()) {
          common
            .MetodiUtili
            .exec(PATH_INIZIALE + GERICO_GUIDA + "generale" + FILE_SEPARATOR +
                  "Istruzioni.htm");
        } else {
          Messaggio m = new Messaggio();
          Vector v = new Vector();
          v.addElement("I");
          v.addElement("Componente non presente. Installare la guida operativa ovvero e' installata la versione della guida operativa senza le istruzioni.");
          m.lanciaMessaggio(MainCtrl.getFinestra(), v);
        }
      } else if (actionCommand.equals("Cluster")) {
        if (new File(
          PATH_INIZIALE + GERICO_GUIDA +
          riduzioni.getPosizione().getChiave().getCodiceStudio() +
          FILE_SEPARATOR + "Cluster.htm").exists()) {
          common
            .MetodiUtili
            .exec(PATH_INIZIALE + GERICO_GUIDA +
                  riduzioni.getPosizione().getChiave().getCodiceStudio() +
                  FILE_SEPARATOR + "Cluster.htm");
        } else {
          Messaggio m = new Messaggio();
          Vector v = new Vector();
          v.addElement("I");
          v.addElement("Componente non presente. Installare la guida operativa.");
          m.lanciaMessaggio(MainCtrl.getFinestra(), v);
        }
      } else if (actionCommand.equals("Territorialita")) {
        // Two distinct outcomes: with no directory for the study the guide is treated as not
        // installed; with the directory but no Territor.htm, or if opening the file fails, the
        // territoriality error is shown.
        try {
          if (new File(PATH_INIZIALE + GERICO_GUIDA +
                      riduzioni.getPosizione().getChiave().getCodiceStudio()    ).exists()) {
          if (new File(
              PATH_INIZIALE + GERICO_GUIDA +
              riduzioni.getPosizione().getChiave().getCodiceStudio() +
              FILE_SEPARATOR + "Territor.htm").exists()) {
          common
            .MetodiUtili
            .exec(PATH_INIZIALE + GERICO_GUIDA +
                  riduzioni.getPosizione().getChiave().getCodiceStudio() +
                  FILE_SEPARATOR + "Territor.htm");
         } else {
          lanciaMessaggio("E", E_TERRITOR_ASSENTE);
         }
       }else {
          Messaggio m = new Messaggio();
          Vector v = new Vector();
          v.addElement("I");
          v.addElement("Componente non presente. Installare la guida operativa.");
          m.lanciaMessaggio(MainCtrl.getFinestra(), v);
       }
        } catch (IOException ioe) {
          lanciaMessaggio("E", E_TERRITOR_ASSENTE);
        }
      } else if (actionCommand.equals("Indici")) {
        if (new File(PATH_INIZIALE + GERICO_GUIDA +
                riduzioni.getPosizione().getChiave().getCodiceStudio() +
                FILE_SEPARATOR + "Indici.htm").exists()) {
          common
            .MetodiUtili
            .exec(PATH_INIZIALE + GERICO_GUIDA + riduzioni.getPosizione().
                  getChiave().getCodiceStudio() + FILE_SEPARATOR +
                  "Indici.htm");
        } else {
          Messaggio m = new Messaggio();
          Vector v = new Vector();
          v.addElement("I");
          v.addElement("Componente non presente. Installare la guida operativa.");
          m.lanciaMessaggio(MainCtrl.getFinestra(), v);
        }
      }
    } catch (IOException ioe) {
    	MetodiUtili.logEccezioni(ioe);
    }
  }


  private void aggiornamentoApprendisti() {
    try{
      // Both values are read before asking, so a failure reading them skips the question entirely
      // and is only logged.
      double X01Sconti = riduzioni.getDoubleValueSconti("X01");
      double X02Sconti = riduzioni.getDoubleValueSconti("X02");
      // The question is asked only when the apprendisti panel has raised this static flag. Answer
      // 0 copies X01 and X02 of the reductions into X00101 and X00201 of the study; answer 1
      // discards them. Both clear the flag so the question is not repeated; any other answer
      // leaves it set and the question comes back at the next close.
      if (ScontiApprendistiCtrl.aggiornamentoAvvenutoAppr) {
        switch (lanciaMessaggio("Q", Q_SCONTI_AGG_APPRENDISTI)) {
          case 0:
            riduzioni.setDoubleValueStudio("X00101", X01Sconti);
            riduzioni.setDoubleValueStudio("X00201", X02Sconti);
            ScontiApprendistiCtrl.aggiornamentoAvvenutoAppr = false;
            break;
          case 1:
            ScontiApprendistiCtrl.aggiornamentoAvvenutoAppr = false;
            break;
        }
      }
    }catch(Exception ex){
      MetodiUtili.logEccezioni(ex);
    }
  }

  /**
   * Metodo che colora di nero tutte le labels presenti all'interno
   * del pannello quadro.
   */
  public void annerisceCampi() {
    // Hides the errors of every registered view, on all tabs, not only the visible one.
    GericoView gw = null;
    Enumeration en = sconti_view.getGericoViews().elements();

    while (en.hasMoreElements()) {
      gw = (GericoView) en.nextElement();
      gw.hideErrors();
    }
  }

  /**
   * Metodo che, in base al codice studio della posizione, verifica se le
   * riduzioni apprendisti sono applicabili controllando la presenza del campo
   * apprendisti relativo allo studio.
   * @return true se le riduzioni sono applicabili
   */
  private boolean apri() {

    // Upper-cased once so that the map keys and equals comparisons below, all in upper case, match
    // whatever case the position stores.
    String codiceStudio = riduzioni.getCodiceStudio().toUpperCase();
    String campoApprendisti = "";

    // in questa Map vengono inseriti tutti gli studi con le riduzioni TD dell 2007
    Map mStudiApprendisti2007 = new HashMap();

    mStudiApprendisti2007.put("TD05U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD11U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("UD13U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD15U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD17U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD23U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD30U", "A00301"); // Commercialisti
    mStudiApprendisti2007.put("TD31U", "A00701"); // Commercialisti
    mStudiApprendisti2007.put("TD40U", "A00701"); // Commercialisti
     mStudiApprendisti2007.put("SG98U", "A00301"); // Cons del Lavoro
  mStudiApprendisti2007.put("SG99U", "A00201"); //Cons Lavoro
    mStudiApprendisti2007.put("TG38U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG40U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG42U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG48U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG52U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG53U", "A00501"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG54U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG69U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG73A", "A00201"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG73B", "A00201"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG76U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG77U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG78U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG79U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG81U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG82U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG83U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG85U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG87U", "A00501"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG88U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2007.put("TG89U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2007.put("SK30U", "A00201");
    mStudiApprendisti2007.put("TK23U", "");
    mStudiApprendisti2007.put("TK24U", "");
    mStudiApprendisti2007.put("TK25U", "");

    mStudiApprendisti2007.put("UK03U", "");// Ragionieri
    mStudiApprendisti2007.put("UK04U", "");// Ragionieri
    mStudiApprendisti2007.put("UK05U", "");// Ragionieri
    mStudiApprendisti2007.put("UK18U", "");// Ragionieri
    mStudiApprendisti2007.put("UK21U", "");// Ragionieri

    mStudiApprendisti2007.put("SM87U", "A00301"); // Medici
    mStudiApprendisti2007.put("SM88U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM13U", "A00301"); // Dentisti
    mStudiApprendisti2007.put("TM23U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM24U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM31U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM33U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM34U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM39U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM40B", "A00301"); // Medici
    mStudiApprendisti2007.put("TM42U", "A00301"); // Dentisti
    mStudiApprendisti2007.put("TM43U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM44U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM45U", "A00301"); // Medici
    mStudiApprendisti2007.put("TM46U", "A00301"); // Veterinari
    mStudiApprendisti2007.put("TM48U", "A00301"); // Medici

// in questa Map vengono inseriti tutti gli studi con le riduzioni TD dell 2008
    Map mStudiApprendisti2008 = new HashMap();

    mStudiApprendisti2008.put("TG57U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("TG96U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("TK29U", "");
    mStudiApprendisti2008.put("TM47U", "A00301"); // Medici
    mStudiApprendisti2008.put("TM81U", "A00301"); // Dentisti
    mStudiApprendisti2008.put("UD03U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD04A", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD04B", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD09A", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD09B", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD16U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD19U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD20U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD21U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD24U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD26U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD27U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD28U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD32U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD33U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD34U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD35U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD38U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UD47U", "A00701"); // Commercialisti
    mStudiApprendisti2008.put("UG31U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG33U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG34U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG36U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG37U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG50U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG51U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG55U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG58U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG60U", "A00301"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG68U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG70U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG72A", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG72B", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UG75U", "A00701"); // Cons del Lavoro
    mStudiApprendisti2008.put("UK01U", "");// Ragionieri
    mStudiApprendisti2008.put("UK20U", "");// Ragionieri
    mStudiApprendisti2008.put("UK56U", "");// Ragionieri
    mStudiApprendisti2008.put("UM06A", "A00301"); // Medici
    mStudiApprendisti2008.put("UM06B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM08U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM09A", "A00301"); // Medici
    mStudiApprendisti2008.put("UM09B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM10U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM15B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM16U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM18A", "A00301"); // Medici
    mStudiApprendisti2008.put("UM18B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM19U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM20U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM21A", "A00301"); // Medici
    mStudiApprendisti2008.put("UM21B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM21C", "A00301"); // Medici
    mStudiApprendisti2008.put("UM21D", "A00301"); // Medici
    mStudiApprendisti2008.put("UM21E", "A00301"); // Medici
    mStudiApprendisti2008.put("UM22A", "A00301"); // Medici
    mStudiApprendisti2008.put("UM22B", "A00301"); // Medici
    mStudiApprendisti2008.put("UM22C", "A00301"); // Medici
    mStudiApprendisti2008.put("UM25A", "A00301"); // Veterinari
    mStudiApprendisti2008.put("UM25B", "A00301"); // Veterinari
    mStudiApprendisti2008.put("UM29U", "A00301"); // Veterinari
    mStudiApprendisti2008.put("UM30U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM32U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM35U", "A00301"); // Medici
    mStudiApprendisti2008.put("UM40A", "A00301"); // Dentisti



  // The 2008 map is consulted before the 2007 map and before every explicit list below, so a code
  // listed there is settled by its map entry even where it also appears further down (UD03U or
  // UG72A, for instance, never reach the A00701 list).
  if (mStudiApprendisti2008.containsKey(codiceStudio)) {
    campoApprendisti = (String) mStudiApprendisti2008.get(codiceStudio);
  // An empty field code marks a study that is known but has no reductions: the user gets an
  // information message and the panel is not opened.
  if (!campoApprendisti.equals("")) {
    if (riduzioni.presenzaCampi(new String[] {campoApprendisti})) {
      riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
      return true;
    } else {
      lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
      return false;
    }
  } else {
    lanciaMessaggio("I", I_RIDUZIONI_NON_APPLICABILI);
    return false;
  }
}

  else
  if (mStudiApprendisti2007.containsKey(codiceStudio)) {
    campoApprendisti = (String) mStudiApprendisti2007.get(codiceStudio);
    if (!campoApprendisti.equals("")) {
      if (riduzioni.presenzaCampi(new String[] {campoApprendisti})) {
        riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
        return true;
      } else {
        lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
        return false;
      }
    } else {
      lanciaMessaggio("I", I_RIDUZIONI_NON_APPLICABILI);
      return false;
    }
  } else
  if (codiceStudio.equalsIgnoreCase("TG94U")) {
    lanciaMessaggio("I", I_RIDUZIONI_NON_APPLICABILI);
    return false;
  } else if ( codiceStudio.substring(0, 2).equals("SD") ||
    codiceStudio.equals("SG52U") ||
    codiceStudio.equals("SG69U") ||
    codiceStudio.equals("SG77U") ||
    codiceStudio.equals("SG79U") ||
    codiceStudio.equals("SG81U") ||
    codiceStudio.equals("SG82U") ||
    codiceStudio.equals("SG89U") ||
    codiceStudio.equals("UD02U") ||
    codiceStudio.equals("UD03U") ||
    codiceStudio.equals("UD04A") ||
    codiceStudio.equals("UD04B") ||
    codiceStudio.equals("UD06U") ||
    codiceStudio.equals("UD07A") ||
    codiceStudio.equals("UD07B") ||
    codiceStudio.equals("UD08U") ||
    codiceStudio.equals("UD09A") ||
    codiceStudio.equals("UD09B") ||
    codiceStudio.equals("UD10B") ||
    codiceStudio.equals("UD14U") ||
    codiceStudio.equals("UD16U") ||
    codiceStudio.equals("UD18U") ||
    codiceStudio.equals("UD19U") ||
    codiceStudio.equals("UD20U") ||
    codiceStudio.equals("UD21U") ||
    codiceStudio.equals("TD22U") ||
    codiceStudio.equals("UD24U") ||
    codiceStudio.equals("UD26U") ||
    codiceStudio.equals("UD27U") ||
    codiceStudio.equals("UD28U") ||
    codiceStudio.equals("TD29U") ||
    codiceStudio.equals("UD32U") ||
    codiceStudio.equals("UD33U") ||
    codiceStudio.equals("UD34U") ||
    codiceStudio.equals("UD35U") ||
    codiceStudio.equals("TD36U") ||
    codiceStudio.equals("TD37U") ||
    codiceStudio.equals("UD38U") ||
    codiceStudio.equals("UD47U") ||
    codiceStudio.equals("UG31U") ||
    codiceStudio.equals("UG33U") ||
    codiceStudio.equals("UG34U") ||
    codiceStudio.equals("UG39U") ||
    codiceStudio.equals("UG46U") ||
    codiceStudio.equals("UG50U") ||
    codiceStudio.equals("UG51U") ||
    codiceStudio.equals("UG66U") ||
    codiceStudio.equals("UG68U") ||
    codiceStudio.equals("UG70U") ||
    codiceStudio.equals("UG72A") ||
    codiceStudio.equals("UG72B") ||
    codiceStudio.equals("UG75U")) {
    if (riduzioni.presenzaCampi(new String[] {"A00701"})) {
      riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
      return true;
    } else {
      lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
      return false;
    }
  } else if ( codiceStudio.equals("UG74U") ||
              codiceStudio.equals("SG73B") ||
              codiceStudio.equals("SG73A") ||
              codiceStudio.equals("UK08U")) {


      if (riduzioni.presenzaCampi(new String[] {"A00201"})) {
        riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
        return true;
      } else {
        lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
        return false;
      }
  } else if ( codiceStudio.equalsIgnoreCase("tg91u") ||// per il codicestudio TG91U la modulistica è l'a005
              codiceStudio.equalsIgnoreCase("TG41U"))// stessa modulistica a005
  {
      if (riduzioni.presenzaCampi(new String[] {"A00501"})) {
        riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
        return true;
      } else {
        lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
        return false;
      }
  } else if ( codiceStudio.substring(0, 2).equals("SK") ||
              codiceStudio.substring(0, 2).equals("TK") ||
              codiceStudio.substring(0, 2).equals("UK"))
    {
        lanciaMessaggio("I", I_RIDUZIONI_NON_APPLICABILI);
        return false;
  } else { // restanti studi
      if (riduzioni.presenzaCampi(new String[] {"A00301"})) {
        riduzioni.setNomeFile(FILE_SCONTI_APPRENDISTI);
        return true;
      } else {
        lanciaMessaggio("E", E_SCONTI_NON_APPLICABILI);
        return false;
      }
    }
  }

  /**
   * Metodo che colora di rosso tutte le labels presenti all'interno
   * del pannello quadro.
   */
  public void arrossaCampi() {
    GericoView gw = null;
    // Codes in the error list that have no view in this panel are skipped.
    for (int i = 0; i < riduzioni.getVecCampiErrati().size(); i++) {
      gw = sconti_view.getComponenteView( (String) (riduzioni.
          getVecCampiErrati().elementAt(i)));
      if (gw != null) {
        gw.showErrors();
      }
    }
  }

  /**
   * Associa ad ogni gericoview il corrispondente gericomodel
   */
  private void associaModelView() {
    try {
      Enumeration e = sconti_view.getGericoViews().keys();
      while (e.hasMoreElements()) {
        String id_view = (String) e.nextElement();
        // A view with no model for its code keeps whatever model it already had. An exception
        // stops the loop and leaves the remaining views unassociated.
        GericoView gw = getComponenteView(id_view);
        GericoModel gm = riduzioni.getCampo(id_view);
        if (gm != null) {
          gw.setGericoModel(gm);
        }
        if(gw instanceof GericoTextField){
          // For right-aligned text fields the caret is moved past the last character, so the end
          // of the value stays in sight.
          JTextField jtf = (JTextField) gw;
          if (jtf.getHorizontalAlignment() == JTextField.RIGHT) {
            jtf.getCaret().setDot(jtf.getText().length());
          }
        }
      }
    } catch (Exception ex) {
    	MetodiUtili.logEccezioni(ex);
    }
  }

  /**
   * Metodo che cambia l'indice della tabbed giusta
   */
  private void cambiaTabbed() {
    sconti_view.setIndexOldTab(sconti_view.getIndexNewTab());
    sconti_view.setSelectedIndex(sconti_view.getIndexOldTab());
    sconti_view.setBackgroundAt(sconti_view.
                                getIndexOldTab(),
                                IConstGraphics.TABBED_DEFAULT_COLOR);
    sconti_view.setBackgroundAt(sconti_view.
                                getIndexNewTab(),
                                IConstGraphics.TABBED_SELECTED_COLOR);
  }

  /**
   * Chiede conferma della chiusura, propone l'aggiornamento dei campi
   * degli apprendisti e reinizializza il controller.
   */
  private void chiudi() {
    // Only answer 0 goes on: the update question is asked first, while sconti_view and riduzioni
    // are still set, then the view is reset and the panel removed.
    switch (lanciaMessaggio("Q", Q_CHIUDI_RIDUZIONI)) {
      case 0:
        richiestaAggiornamenti();
        if (correggi) {
          break;
        } else {
          reset();
          owner.rimuoviPannello();
          break;
        }
    }
  }

  /**
   * Metodo che controlla se il campo in questione, codiceCampo, è un campo vuoto.
   * In caso affermativo colora di rosso e ritorna false.
   * @param codiceCampo Il codice del campo da controllare.
   * @return Se il campo esiste.
   */
  public boolean controlloEsistenza(String codiceCampo) {
    try {
      // A value of exactly 0.0 counts as empty. If the view is missing or is not a text field, the
      // exception is swallowed and the field is reported as present.
      if (riduzioni.getDoubleValueSconti(codiceCampo) == 0.0) {
        ( (GericoTextField) getComponenteView(codiceCampo)).setForeground(Color.red);
        return false;
      }
      ( (GericoTextField) getComponenteView(codiceCampo)).setForeground(Color.black);
      return true;
    } catch (Exception e) {
      return true;
    }
  }

  /**
   * Metodo che, ricorsivamente, crea l HashMap delle gericoviews contenute nella
   * view.
   * @param c Container associato a sconti_view
   */
  private void creaComponentiView(Container c) {
    Component[] comp = c.getComponents();
    for (int i = 0; i < comp.length; i++) {
      // Every child is cast to Container, which holds for Swing components. Children are visited
      // before their parent is registered, and a view whose name repeats an earlier one replaces
      // it in the map.
      if (((Container)comp[i]).getComponents().length > 0) {
        creaComponentiView( (Container) comp[i]);
      }
      if (comp[i] instanceof GericoView) {
        sconti_view.getGericoViews().put(comp[i].getName(),
                                         (GericoView) comp[i]);
      }
    }
  }

  /**
   * Crea la view del quadro sconti
   */
  private void creaScontiView(String codiceStudio) {
    sconti_view = new FrmPosizione();

    sconti_view.getAccessibleContext().setAccessibleName("Form Posizione Vista Sconti");
    sconti_view.getAccessibleContext().setAccessibleDescription("Form Posizione Vista Sconti");

    // Set to true here and back to false in reset, so it holds only while this controller owns the
    // view.
    sconti_view.tabbedSconti = true;
    sconti_view.addChangeListener(this);

    try {
      FrmScontiApprendisti pannelloAppr = new FrmScontiApprendisti();
      pannelloAppr.getAccessibleContext().setAccessibleName("Form Sconti Apprendisti");
      pannelloAppr.getAccessibleContext().setAccessibleDescription("Form Sconti Apprendisti");

      apprendistictrl = new ScontiApprendistiCtrl(riduzioni, pannelloAppr,this);
      pannelloAppr.setLayout(new GericoLayout(pannelloAppr.getSize()));
      // Cleared for every new view so that the closing question only follows an update made on
      // this view; the flag is static and would otherwise carry over from an earlier position.
      ScontiApprendistiCtrl.aggiornamentoAvvenutoAppr = false;
      
      GericoScrollPane scrollPane = new GericoScrollPane();
      scrollPane.getViewport().add(pannelloAppr);
      scrollPane.setBorder(null);
      sconti_view.insertTab("Applica riduzioni Apprendisti", null, scrollPane , null, 0);
      int size = sconti_view.getTabCount();
      for (int j = 0; j < size; j++) {
        // Each component of the tabbed pane is scanned recursively so that views nested inside the
        // scroll pane are found.
        creaComponentiView((Container)sconti_view.getComponent(j));
      } // end ciclo for


    }//try
    catch (Exception e) {
    	MetodiUtili.logEccezioni(e);
    }//catch
    // The first tab is highlighted only if a tab was added; an exception while building the panel
    // can leave the view without tabs.
    if (sconti_view.getTabCount()>0)
    sconti_view.setBackgroundAt(0, IConstGraphics.TABBED_SELECTED_COLOR);

  }

  /**
   * Estrae dati relativi alle riduzioni
   * @param filtro
   * @return boolean
   */
  public boolean estraiDati(Vector filtro) {
    try {
      // filtro must hold the Posizione at index 1; any other type there makes the method log and
      // return false.
      Posizione posizione = (Posizione) filtro.elementAt(1);
      riduzioni = new Riduzioni(posizione);
      if (!this.apri()) {
        return false;
      }
      // A failed model creation only shows its error list; the view is still built and the method
      // still returns true.
      if (!riduzioni.creaModel()) {
        this.lanciaMessaggio("E", riduzioni.getVecMsgErrori());
      }
      // Order matters: creaScontiView fills the map of views that associaModelView and
      // creaLabelsDecimale read.
      this.creaScontiView(riduzioni.getCodiceStudio());
      this.associaModelView();
      this.creaLabelsDecimale(null, riduzioni.getCampi(), sconti_view.
                              getGericoViews(), null,
                              posizione.getChiave().getEuro());
      // Reached only on the success path, so a refused study never becomes the active panel
      // through this method.
      pannelloAttivo = sconti_view;

     return true;
    } catch (ClassCastException ex) {
    	MetodiUtili.logEccezioni(ex);
      return false;
    }
  }

  /**
   * Metodo che ritorna il componente view con nome nameComp.
   * @param nameComp Il nome o (chiave) del componente view da selezionare.
   * @return Il componente della view avente nome nameComp.
   */
  private GericoView getComponenteView(String nameComp) {
    GericoView comp=null;
    comp = (GericoView) sconti_view.getGericoViews().get(nameComp);
    return comp;
  }

  /**
   * Imposta i valori di default dei campi indicati.
   */
  private void impostaValoriDefault(String[] str) {
    try {

      for (int i = 0; i < str.length; i++) {
        riduzioni.setDefaultValueSconti(str[i]);
      }
    } catch (Exception ex) {
    	MetodiUtili.logEccezioni(ex);
    }

  }

  /**
   * Metodo che lancia il messaggio messaggioErrore in base al tipo di errore associato,
   * secondo la regola seguente:
   * tipoErrore="E" -> Lancia un messaggio di errore.
   * tipoErrore="Q" -> Lancia una finestra di messaggio in cui è possibile porre una domanda all'utente. Viene quindi restituita la scelta dell'utente a causa della domanda in questione.
   * tipoErrore="I" -> Lancia una finestra di messaggio informativo.
   * @param tipoErrore Il tipo di errore da associare al messaggio.
   * @param messaggioErrore Il messaggio stesso da lanciare.
   * @return La scelta dell'utente.
   */
  public int lanciaMessaggio(String tipoErrore, String messaggioErrore) {
    Messaggio msg = new Messaggio();
    Vector vettoreFinale = new Vector();
    vettoreFinale.addElement(tipoErrore);
    vettoreFinale.addElement(messaggioErrore);
    return msg.lanciaMessaggio(MainCtrl.getFinestra(), vettoreFinale);
  }
  // end lanciaMessaggio

  /**
   * Metodo che lancia un vettore di messaggi velocemente.
   * @param tipoErrore Il tipo di errore da associare ai messaggi.
   * @param messaggiErrore Il vettore di messaggi da lanciare.
   * @return La scelta dell'utente.
   */
  public int lanciaMessaggio(String tipoErrore, Vector messaggiErrore) {
    Messaggio msg = new Messaggio();
    // The type is inserted into the caller's vector itself, so [msg] becomes [E, msg], and a
    // vector passed twice gets the type prepended twice.
    messaggiErrore.insertElementAt(tipoErrore, 0);
    return msg.lanciaMessaggio(MainCtrl.getFinestra(), messaggiErrore);
  }
  // end lanciaMessaggio

  /**
   * Restituisce i menu da attivare per il controller.
   * @return I nomi dei menu da attivare.
   */
  protected String[] menuItemsDaAttivare() {

    String[] temp = {
        "JMenuItemChiudi",
        "JMenuItemModalitaOperative", "JMenuItemNormalitaImprese",
        "JMenuItemNormalitaAutonomo",
        "JMenuItemIstruzioni",
        "JMenuItemCluster", "JMenuItemTerritorialita", "JMenuItemIndici"
    };
    return temp;
  }

  /**
   * Reinizializza il controller.
   */
  private void reset() {
    // From here sconti_view is null; the methods that use it work again only once estraiDati
    // builds a new view.
    sconti_view.reset();
    sconti_view.tabbedSconti = false;
    sconti_view = null;
  }

  /**
   * Metodo che si occupa di controllare se conviene aggiornare i campi dell apprendisti.
   */
  private void richiestaAggiornamenti() {
    aggiornamentoApprendisti();
  }

  /**
   * Metodo che controlla e gestisce il cambio del tabbed
   * @param e ChangeEvent
   */
  public void stateChanged(ChangeEvent e) {
    // The source replaces sconti_view. Errors are hidden only when the old and new tab indices
    // differ; the indices themselves are not updated here.
    sconti_view = (FrmPosizione) e.getSource();
    int tabCorrente = sconti_view.getIndexOldTab();
    if (tabCorrente == sconti_view.getIndexNewTab()) {
      return;
    }
    this.annerisceCampi();
  }
  /**
   * Metodo proprio del controller delle riduzioni che si occupa di cercare
   * e impostare e spostare il fuoco nel primo campo errato.
   * @param codiceCampo Il codice del campo da controllare.
   */
  public void trasferisciFuocoCampoErrato(String codiceCampo) {
    if (riduzioni.getVecCampiErrati().isEmpty()) {
      return;
    }
    // Focus goes only to the first code in the error list; if that field has no view or is
    // disabled, no other field receives focus.
    JComponent jc = (JComponent) sconti_view.
        getGericoViews().get( (String) (riduzioni.getVecCampiErrati().
        elementAt(0)));

    if (jc != null && jc.isEnabled()) {
      jc.requestFocus();
      return;
    }
  }

}

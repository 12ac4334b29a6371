/*
 * Shows the tabs of one position as a tabbed pane, where each tab is a scroll pane around a panel
 * of views, and prints both the tabs and a calculation outcome page into an RptLibro. Once the
 * tabs are added, inizializzaHtView walks every tab and indexes the named GericoView components
 * and the keyed labels of multiple panels, so callers can look them up by name. setSelectedIndex
 * records which component of the tab being left should get focus back, then lets the PosizioneCtrl
 * given to addAscoltatore refuse the switch. stampaCalcolo runs the position's calculation and
 * fills one page through a chain of private section printers. Each printer takes the current
 * vertical offset y and returns the offset below the last row it placed.
 */
package viewWin;

import beansModel.ControlloFormaleException;

import beansView.GericoView;

import calcolo.Calcolo;
import calcolo.Indice;

import controller.MainCtrl;
import controller.PosizioneCtrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import modelSession.GestioneQuadroMultiplo;
import modelSession.Posizione;

import view.GericoScrollPane;
import view.IConstGraphics;
import view.PannelloBase;
import view.PannelloMultiplo;
import view.PannelloPerTabbed;

import viewReport.RptComponenteStampabile;
import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.ResaConsumiNE;
import common.CalcoliUtili;
import java.awt.Toolkit;
import java.text.NumberFormat;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;
import java.util.List;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import calcolo.correttivi.CorrettivoCrisi5;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;
import modelSession.Esito;

/**
 * Also a printable report component. stampa turns each tab panel into a page of the book, and
 * stampaCalcolo adds a single page that summarises the calculation outcome. All printing works by
 * absolute x and y coordinates on RptPagina objects, so every section relies on the y handed to it
 * by the previous one.
 */
public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants {
	/**
	 * Maps a component name to its GericoView. It is filled by analizzaContainer and read by
	 * getComponenteView and reset. It stays null on an instance built with the int constructor.
	 */
	protected Hashtable gericoViews = null;
	/**
	 * Maps the text before the first " - " of a JLabel inside a PannelloMultiplo to that label.
	 * getLabelMultiplo and getNumeroLabelsMultiplo read it.
	 */
	protected Hashtable labelMultiplo = null;
	/**
	 * Tab being left. Callers set it through setIndexOldTab, and setSelectedIndex reads it to find
	 * the panel whose focus it records. It starts at 0.
	 */
	private int indexOldTab;
	/**
	 * Tab being requested. setSelectedIndex writes it before asking the controller, and it keeps
	 * the requested index even when the switch is refused.
	 */
	private int indexNewTab;
	private final int VIEW_TAB_NAME = 0;
	private final int VIEW_PANEL_NAME = 1;
	public boolean tabbedSconti = false;
	/**
	 * Controller that setSelectedIndex asks before changing tab. While it is null, every switch
	 * goes through.
	 */
	private PosizioneCtrl ascoltatore;

	/**
	 * Builds the pane with the default tab placement and runs initialize, which creates both maps
	 * and sets the name, size and colours.
	 */
	public FrmPosizione() {
		super();
		initialize();
	}

    /**
     * Passes the tab placement straight to JTabbedPane without running initialize. The two maps
     * stay null, and no name, size or colours are set by this class.
     */
    public FrmPosizione(int i) {
        super(i);
    }

	/**
	 * Walks the tree depth first, so nested views are registered before their parent's other
	 * children. A later view with the same name replaces the earlier one in gericoViews.
	 */
	protected void analizzaContainer(Container c) {
		Component[] comp = c.getComponents();
		for (int i = 0; i < comp.length; i++) {
			// Every child is cast to Container, which holds for Swing components. Only children
			// that have children of their own are walked, and that walk happens before the child
			// itself is examined, so a nested view is registered before its container.
			if( ((Container)comp[i]).getComponents().length>0 ) {
				analizzaContainer( (Container)comp[i] );
			}

			// A GericoView goes in under getName(). Hashtable rejects null keys and null values,
			// so a view without a name throws NullPointerException here.
			if(comp[i] instanceof GericoView) {
				gericoViews.put(comp[i].getName(),comp[i]);
			} else {
			    // Only labels whose direct parent is a PannelloMultiplo are keyed, and only when
			    // their text holds " - ". A label reading "3 - Totale" is stored under "3". A
			    // label with no separator is skipped, and a later label with the same key replaces
			    // the earlier one.
			    if(c instanceof PannelloMultiplo && (comp[i] instanceof JLabel)) {
			        JLabel label = (JLabel) comp[i];
			        String testo = label.getText();
                    int indice = testo.indexOf(" - ");
                    if(indice!=-1) {
                        String chiave = testo.substring(0,indice);
                        labelMultiplo.put(chiave, comp[i]);
                    }
			    }
			}
		}
	}

	/**
	 * Uses a comma as the decimal separator and drops a zero fraction: 12.5 gives "12,5", 3.0
	 * gives "3", -2.5 gives "-2,5". Tiny values printed with a negative exponent come out as "0";
	 * large ones are written out: 1.248E7 gives "12480000".
	 */
	private String formattaDouble(double d) {
		// Starts from the shortest decimal text that Double gives. BigDecimal built from that text
		// keeps 0.1 as exactly "0.1" instead of its long binary expansion.
		String valore = String.valueOf(d);

		// Double.toString writes magnitudes below one thousandth in exponent form, for example
		// 1.0E-4. Every such value, negative ones included, comes out as "0".
		if(valore.lastIndexOf("E-") == -1) {
			BigDecimal esteso = new BigDecimal(valore);
			// Forces at least one digit after the point, so the substring calls below always find
			// a '.', and toPlainString spells out positive exponents. For "3.0" the scale is
			// already 1 and the text stays "3.0". For "1.248E7" the scale is -4, raised to 1,
			// giving "12480000.0".
			valore = esteso.setScale(Math.max(esteso.scale(), 1)).toPlainString();
			String parteIntera = valore.substring(0,valore.lastIndexOf('.'));
			String parteDecimale =
				valore.substring(valore.lastIndexOf('.') + 1,valore.length());

			// Only tests whether the fraction is all zeros. "0" parses to 0, so the integer part
			// alone is returned, while a fraction of "25" keeps ",25" after the integer part.
			int cifreDecimali = Integer.parseInt(parteDecimale);

			if(cifreDecimali == 0) {
				return parteIntera;
			}

			return parteIntera + "," + parteDecimale;
		}

		return "0";
	}

	/**
	 * Inserts a comma after the first i characters, so ("9512", 1) gives "9,512". A string no
	 * longer than i comes back unchanged, so ("7", 1) gives "7". Used on the cluster probabilities
	 * of the discriminant analysis.
	 */
	private String formattaStringhe(String s,int i) {
		if(i >=s.length()) return s;

		String parteIntera = s.substring(0,i);
		String parteDecimale = s.substring(i,s.length());

		return 	parteIntera + "," + parteDecimale;
	}

	/**
	 * Returns null when no view is registered under the name, including before inizializzaHtView
	 * has run.
	 */
	public GericoView getComponenteView(String nameComp) {
			return (GericoView)(gericoViews.get(nameComp));
	}

	/**
	 * Returns the live map itself, so anything a caller puts in or removes is seen by
	 * getComponenteView and reset.
	 */
	public Hashtable getGericoViews() {
		return gericoViews;
	}

	public int getIndexNewTab() {
        return indexNewTab;
    }

	public int getIndexOldTab() {
        return indexOldTab;
    }

	/**
	 * The key is the label text before its first " - ". An unknown key returns null.
	 */
	public JLabel getLabelMultiplo(String nome) {
	    return (JLabel) labelMultiplo.get(nome);
	}

	/**
	 * Counts distinct keys, so labels sharing a key count once.
	 */
	public int getNumeroLabelsMultiplo(){
	    return labelMultiplo.size();
	}

	/**
	 * Assumes tab i is a JScrollPane whose viewport view is a JPanel. Any other arrangement fails
	 * with ClassCastException.
	 */
	public JPanel getPanelTab(int i) {
		return (JPanel) ((JScrollPane) this.getComponentAt(i)).getViewport().getView();
	}

	/**
	 * Writes the trace to standard output and does not rethrow, so the caller carries on after the
	 * failure.
	 */
	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Both maps are created here, before any scan can fill them. Recolouring the content pane goes
	 * through MainCtrl.getFinestra(), so the main window must already exist when this pane is
	 * built.
	 */
	private void initialize() {
		gericoViews = new Hashtable();
		labelMultiplo = new Hashtable();
		this.setName("GericoTabbedPane");
        this.setDoubleBuffered(true);
		this.setSize(160,120);
		this.setBackground(IConstGraphics.TABBED_DEFAULT_COLOR);
		MainCtrl.getFinestra().getJFrameContentPane().setBackground(IConstGraphics.TABBED_SELECTED_COLOR);

	}

	/**
	 * Must run after all tabs are added, since it scans only the tabs present at the time. The
	 * maps are not cleared first, so a second run overwrites entries with the same key and keeps
	 * entries whose component is gone.
	 */
	public void inizializzaHtView() {
		for(int i=0,size = this.getTabCount();i<size;i++)
		{
			analizzaContainer((Container) this.getComponent(i));
		}
	}

	/**
	 * Shows an empty pane in a bare frame. The no-argument constructor still goes through MainCtrl
	 * in initialize, so the main window has to be reachable.
	 */
	public static void main(String[] args) {
		try {
         	JFrame mainFrame = new JFrame();
         	viewWin.FrmPosizione aFrmPosizione = new viewWin.FrmPosizione();
         	mainFrame.getContentPane().add("Center", aFrmPosizione);
         	mainFrame.setSize(aFrmPosizione.getSize());
         	mainFrame.setVisible(true);
      	} catch (Throwable exception) {
         	System.err.println("Exception occurred in main() of viewWin.FrmPosizione");
         	exception.printStackTrace(System.out);
      	}
	}

	/**
	 * Detaches the listeners of each registered view but keeps the views in the map, so
	 * getComponenteView still finds them afterwards.
	 */
	public void reset() {
		Enumeration en = gericoViews.elements();
		while(en.hasMoreElements()) {
			GericoView gw = (GericoView)en.nextElement();
			gw.removeAllListeners();
		}
	}

	/**
	 * Must hold the tab currently shown before setSelectedIndex runs, because that method reads
	 * the panel at this index first.
	 */
	public void setIndexOldTab(int indexOldTab) {
        this.indexOldTab = indexOldTab;
    }

	/**
	 * Before switching, it stores on the panel being left the first component its focus traversal
	 * would reach, so that panel can later take focus back. Both the panel and, when it has a
	 * navigator, the navigator's multiple panel get this update.
	 */
	public void setSelectedIndex(int index) {
		// Assumes each tab is a GericoScrollPane whose viewport's first child is a
		// PannelloPerTabbed. Any other component at indexOldTab fails with ClassCastException.
		PannelloPerTabbed pannello = (PannelloPerTabbed) (((GericoScrollPane)(this.getComponentAt(indexOldTab))).getViewport().getComponent(0));
		// The cast requires the current focus manager to be a DefaultFocusManager.
		// getFirstComponent gives the first component of a container in that manager's traversal
		// order.
		DefaultFocusManager dfm = (DefaultFocusManager)FocusManager.getCurrentManager();
		// A PannelloBase with a navigator also updates its multiple panel. The remembered
		// component is the first component only when that is a focusable GericoView, and null
		// otherwise.
		if(pannello instanceof PannelloBase && ((PannelloBase)pannello).getPannelloNavigatore()!=null) {
			PannelloMultiplo pannelloMB = ((PannelloBase)pannello).getPannelloNavigatore().getPannelloMultiplo();
			Component c = dfm.getFirstComponent(pannelloMB);
			if(c!=null && c.isFocusable() && c instanceof GericoView)
				pannelloMB.ultimoComponenteConFuoco = c;
			else
				pannelloMB.ultimoComponenteConFuoco = null;
		}

		// Same rule for the panel itself: a first component that is missing, not focusable or not
		// a GericoView clears ultimoComponenteConFuoco.
		Component c = dfm.getFirstComponent(pannello);
		if(c!=null && c.isFocusable() && c instanceof GericoView)
			pannello.ultimoComponenteConFuoco  = c;
		else
			pannello.ultimoComponenteConFuoco  = null;

		// indexNewTab is set before asking the controller, so consentiCambioQuadro can read it through
		// getIndexNewTab. If the controller refuses, the selection stays unchanged. With no
		// controller set, the switch always proceeds.
		indexNewTab = index;
		pannello = (PannelloPerTabbed) (((GericoScrollPane)(this.getComponentAt(indexNewTab))).getViewport().getComponent(0));
		if(ascoltatore==null || ascoltatore.consentiCambioQuadro(this)) {
			super.setSelectedIndex(index);
			// Focus goes to the new panel only after the selection has actually changed, and not
			// at all when the controller refuses.
			pannello.assegnaFocus();
		}
	}

	/**
	 * Expects an Object[] of exactly three items: an RptLibro to fill, a String[] of cover
	 * headings and a GestioneQuadroMultiplo. Any other shape returns false and adds nothing to the
	 * book.
	 */
	public boolean stampa(Object obj) {
		if(!(obj instanceof Object[]))  return false;

		Object[] parametri = (Object[]) obj;
		if ((parametri.length != 3) ||
			(!(parametri[0] instanceof RptLibro)) ||
			(!(parametri[1] instanceof String[])) ||
			(!(parametri[2] instanceof GestioneQuadroMultiplo))) {
				return false;
		}

		RptLibro libro = (RptLibro) parametri[0];
		String[] intestazioni = (String[]) parametri[1];
		RptTesto[] tempIntestazioni = null;
		RptPagina copertina;
		RptPagina pagina;

		// Each heading gets a trailing ';' before it becomes a page heading, so "Studio" becomes
		// "Studio;".
		if(intestazioni != null) {
			tempIntestazioni = new RptTesto[intestazioni.length];
			for (int i=0 ; i< tempIntestazioni.length ; i++)
				tempIntestazioni[i] = new RptTesto(intestazioni[i]+";",null);
		}
		// Walks the pane's children in order. Children that are not a JScrollPane are skipped, but
		// their index still counts toward the i == 0 tests below.
		Component[] sp = this.getComponents();
		JPanel componente;
		for (int i = 0; i < sp.length; i++) {
			if (sp[i] instanceof JScrollPane) {
				componente = (JPanel) ((JScrollPane) sp[i]).getViewport().getView();

				// The cover page comes only before the first child and only when there is at least
				// one heading. stampaCopertina then reads seven headings.
				if(i==0 && (intestazioni != null && intestazioni.length>0)) {
					copertina = new RptPagina(libro.getDimensioniPagina(),componente.getSize());
					stampaCopertina(copertina,intestazioni);
					libro.aggiungiPagina(copertina);
				}

				// A tab whose panel is not an RptComponenteStampabile gives no page. Each page
				// takes its size from the panel's current size.
				if(componente instanceof RptComponenteStampabile) {
					pagina = new RptPagina(libro.getDimensioniPagina(),componente.getSize());
					RptComponenteStampabile componenteStampabile = (RptComponenteStampabile) componente;
					// Only the first child's page gets the headings.
					if(i==0) 	pagina.setIntestazione(tempIntestazioni);

					// The panel receives this pane, its page and the GestioneQuadroMultiplo as an
					// Object[]. The page is added to the book only after the panel has drawn on
					// it, so pages appear in tab order.
					componenteStampabile.stampa(new Object[] {this,pagina,parametri[2]});
					libro.aggiungiPagina(pagina);
				}
			}
		}
		return true;
	}

	/**
	 * Takes the same three-item shape as stampa, with a Posizione in place of the
	 * GestioneQuadroMultiplo; the headings are not read here. Returns false for a wrong argument
	 * or when the document checks fail, and true once the outcome page is in the book.
	 */
	public boolean stampaCalcolo(Object obj) throws ControlloFormaleException {
		if(!(obj instanceof Object[]))  return false;

		Object[] parametri = (Object[]) obj;
		if ((parametri.length != 3) ||
			(!(parametri[0] instanceof RptLibro)) ||
			(!(parametri[1] instanceof String[])) ||
			(!(parametri[2] instanceof Posizione))) {
				return false;
		}
		RptLibro libro = (RptLibro) parametri[0];
		Posizione posizione = (Posizione) parametri[2];

		// The document checks run before calcola, so a position that fails them gets no page and
		// no calculation.
		if(!posizione.eseguiControlliDocumento()) {
			return false;
		}

		// calcola runs before anything is printed. The Calcolo it returns supplies every value on
		// the page: K-coded amounts, indicator arrays, the study code and the quadroG switch.
		Calcolo calcolo = posizione.calcola();

		// The names of the calculation's NE indicators let the position work out the flag passed
		// down below. That flag picks the two-column layouts, which add a column of values
		// recalculated by the taxpayer, in the normality and crisis sections.
		String[] elencoNomiIndiciNE = calcolo.creaElencoNomiIndiciNE();

		boolean isNonApplicoOrRicalcolo = posizione.verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);


		Hashtable campi = posizione.getCampi();
		if(calcolo == null) return false;

		// The outcome page is added to the book inside stampaCalcoloCongruita, so true is returned
		// only after the book holds it.
		stampaCalcoloCongruita(libro,calcolo,campi,isNonApplicoOrRicalcolo);

		return true;
	}

	/**
	 * Places every section on one page in a fixed order: discriminant analysis, coherence,
	 * economic normality analysis, normality indicators, congruity results, reductions and
	 * territoriality. Each printer takes the y reached so far and returns the y below its last
	 * row. If a returned value were dropped, the next section would overwrite the previous one.
	 */
	private void stampaCalcoloCongruita(RptLibro libro, Calcolo calcolo, Hashtable campi, boolean isNonApplicoOrRicalcolo) throws ControlloFormaleException {
		RptPagina paginaEsitoCalcolo = new RptPagina(libro.getDimensioniPagina(), new Dimension(0,0));
		int y = 0;
		Font font18 = new Font("dialog", Font.BOLD, 18);

		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Esito del Calcolo", font18, 20, y));

		// A KFCONG that is missing or fails to read counts as not congruent, which lets the
		// normality indicator section print.
		boolean isCongruo = false;
		try {
			isCongruo = calcolo.getDoubleValue("KFCONG") == 0;
		}catch(Exception e) {
			isCongruo = false;
		}
		// For studies where UtilityGerico.isProfPrest is true, the indicator section never prints,
		// whatever KFCONG holds.
		boolean isUK = UtilityGerico.isProfPrest(calcolo.getCodiceStudio());


		y = stampaAnalisiDiscriminante(paginaEsitoCalcolo, calcolo, y);

		y = stampaCoerenza(paginaEsitoCalcolo, calcolo, y);

		y = stampaAnalisiNormalita(paginaEsitoCalcolo, calcolo, y);
		// Indicators print only when KFCONG is non-zero and the study is not an isProfPrest one.
		// For example, KFCONG 1 on such a study adds the section, and KFCONG 0 skips it.
		if(!isCongruo && !isUK) {
			y = stampaNormalita(paginaEsitoCalcolo, calcolo, y);
		}
		y = stampaRisultatiCongruitaNormalita(paginaEsitoCalcolo, calcolo, campi, y, isNonApplicoOrRicalcolo);

		y = stampaRiduzioni(paginaEsitoCalcolo, calcolo, y);

		// Weighted territoriality replaces the simple listing, so exactly one of the two prints.
		if(calcolo.hasTerritorialitaPonderata()) {
			y = stampaTerritorialitaPonderata(paginaEsitoCalcolo,calcolo, campi, y);
		} else {
			y = stampaTerritorialitaSemplice(paginaEsitoCalcolo, calcolo, campi, y);
		}

		// A single page is added, however far y has grown.
		libro.aggiungiPagina(paginaEsitoCalcolo);
	}

	private void stampaCopertina(RptPagina copertina,String[] intestazione) {
		Font font = null;
		int x=30;
		int y=150;
		copertina.aggiungiTesto(new RptTesto("Studio : "+intestazione[0],new Font("dialog",Font.BOLD,24),x,y));
		font = new Font("dialog",Font.BOLD,14);
		copertina.aggiungiTesto(new RptTesto("Codice Fiscale : "+intestazione[1],font,x,(y += 25)));
		copertina.aggiungiTesto(new RptTesto("Codice Attivita' : "+intestazione[2],font,x,(y += 25)));
		copertina.aggiungiTesto(new RptTesto("Progressivo Posizione : "+intestazione[3],font,x,(y += 25)));
		copertina.aggiungiTesto(new RptTesto("Anno Modello : "+intestazione[4],font,x,(y += 25)));
		copertina.aggiungiTesto(new RptTesto("Modello dichiarazione : "+intestazione[5],font,x,(y += 25)));
		copertina.aggiungiTesto(new RptTesto("Gli importi all'interno sono espressi in : "+intestazione[6],font,x,(y += 25)));
	}

	/**
	 * Lists every homogeneous group with its probability. Descriptions start at x 20 and
	 * probabilities at x 475, with rows one description height apart.
	 */
	private int stampaAnalisiDiscriminante(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font16 = new Font("dialog", Font.BOLD, 16);

		RptTesto testo;

		// The two increments leave a 40-point gap below the page title before the section heading.
		y += 10;

		y += 30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI DISCRIMINANTE",
				font16, 20, y));
		y += 45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Gruppi omogenei", font12, 20,
				y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Probabilita'", font12, 450,
				y));
		String[] descrizioniGruppiOmogenei = calcolo.getDescrizioniGruppiOmogenei();
		String[] valoriProbabilitaCluster = calcolo.getValoriProbabilitaCluster();
		y += 20;
		// The two arrays are read in step, so valoriProbabilitaCluster needs at least as many
		// items as there are descriptions.
		for (int i = 0; i < descrizioniGruppiOmogenei.length; i++) {
			testo = new RptTesto((i + 1) + " - " + descrizioniGruppiOmogenei[i], font8, 20, y);
			// Descriptions wider than 320 points are split by dividi. Continuation pieces shift
			// right by the width of six spaces, and the probability goes on the row of the last
			// piece. A description that fits prints on one row beside its probability.
			int lunghezzaMassima = 320;
			if(testo.getLunghezza()>lunghezzaMassima) {
				RptTesto[] tempTesto = testo.dividi(lunghezzaMassima,0);
				for(int j=0; j<tempTesto.length; j++){
					if(j>0)	tempTesto[j].setX(tempTesto[j].getX()+RptTesto.getLunghezza("      ",font8));
					paginaEsitoCalcolo.aggiungiTesto(tempTesto[j]);
					if(j>=tempTesto.length-1)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(formattaStringhe(valoriProbabilitaCluster[i],1),
								font8, 475, y));
					y += testo.getAltezza();
				}
			}
			else{
				paginaEsitoCalcolo.aggiungiTesto(testo);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(formattaStringhe(valoriProbabilitaCluster[i],1),
						font8, 475, y));
				y += testo.getAltezza();
			}
		}
		return y;
	}

	/**
	 * Prints a five-column row for each coherence index: name, computed value, minimum, maximum
	 * and outcome. Values are stored numbers divided by calcolo.getPrecisione() and rendered by
	 * formattaDouble, so with a precision of 100 a stored "1250" shows as "12,5".
	 */
	private int stampaCoerenza(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font10B = new Font("dialog", Font.BOLD, 10);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		Font font14 = new Font("dialog", Font.BOLD, 14);

		double d;

		y += 30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("COERENZA", font16, 20, y));

		y += 30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Indici di Coerenza", font14,
				20, y));

		String[] intestazioniColonne = new String[] {"Nome indice", "Calcolato",
				"Minimo", "Massimo", "Risultato"};
		Indice[] indici = calcolo.getIndici();
		y += 40;
		// Column headings sit at this y, and the first data row starts 20 points lower. The
		// headings are written only during the first index, so an empty index array prints no
		// headings.
		int yIntestazioni = y;
		y += 20;
		for (int i = 0; i < indici.length; i++) {
			int x = 20;
			d = 0;

			String calcolabile = null;
			String risultato = null;

			// A calcolabile() of 0 leads to the computed value and a coherence outcome. Any other
			// value prints "--" and "Non Calcolabile" without reading the computed value.
			if (indici[i].calcolabile() == 0) {
				if (indici[i].segno() == 0) {
					d = Double.valueOf(indici[i].getValoreCalcolato()).doubleValue() /
							calcolo.getPrecisione();
					calcolabile = formattaDouble(d);
				}
				else {
					d = Double.valueOf(indici[i].getValoreCalcolato()).doubleValue() /
							calcolo.getPrecisione();
					// A non-zero segno() adds a leading minus to the formatted magnitude, except
					// for zero, so no "-0" appears. A stored 250 with precision 100 and segno 1
					// prints "-2,5".
					calcolabile = (d == 0) ? formattaDouble(d) : "-" + formattaDouble(d);
				}

				// A coerente() of 0 prints "Coerente", and any other value prints "Non Coerente".
				if (indici[i].coerente() == 0) {
					risultato = "Coerente";
				}
				else {
					risultato = "Non Coerente";
				}
			}
			else {
				calcolabile = "--";
				risultato = "Non Calcolabile";
			}

			// Minimum and maximum are printed even when the index is not computable.
			d = Double.valueOf(indici[i].getValoreMinimo()).doubleValue() /
					calcolo.getPrecisione();
			String minimo = formattaDouble(d);
			d = Double.valueOf(indici[i].getValoreMassimo()).doubleValue() /
					calcolo.getPrecisione();

			String massimo = formattaDouble(d);
            String[] valoriColonne = new String[] {indici[i].getDescrizione(),
					calcolabile, minimo, massimo, risultato};

			// Column x positions are 20 for the name, then 250, 320, 390 and 460, because the name
			// column adds 160 on top of the usual step of 70.
			for (int colonna = 0; colonna < intestazioniColonne.length; colonna++) {
				if (i <= 0) {
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(intestazioniColonne[colonna],font10B, x, yIntestazioni));
				}
				RptTesto testo = new RptTesto(valoriColonne[colonna],font8, x, y);
				// Only the name column wraps, at 180 points wide. When it does, y moves to the y
				// that dividi gave the last piece, so the other columns and the next row line up
				// after that last line.
				if(colonna==0 && testo.getLunghezza()>180){
					RptTesto[] tempTesto = testo.dividi(180,0);
					for(int k=0; k<tempTesto.length; k++) {
						if(k>0)	tempTesto[k].setX(tempTesto[k].getX()+RptTesto.getLunghezza("      ",font8));
						else y = tempTesto[tempTesto.length-1].getY();
						paginaEsitoCalcolo.aggiungiTesto(tempTesto[k]);
					}
				}
				else paginaEsitoCalcolo.aggiungiTesto(testo);
				if(colonna == 0) x += 160;
				x += 70;
			}
			// The row height is one font8 line, added once all five columns are placed.
			y += RptTesto.getAltezza(font8);
		}

		return y;
	}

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
    // Default-locale number format with at least two decimals. Amounts are right-aligned by
    // measuring each string and placing it at 480 minus its width.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(2);
    //stampo l'intestazione del risultato del calcolo

    y = y + 30;
    paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
          "ANALISI NORMALITA' ECONOMICA", font16, 20, y));
    // One font8 line is the spacing between amount rows. Totals and sub-sections skip two such
    // lines.
    interLinea = RptTesto.getAltezza(font8);

    // Raw position fields, which the CalcoliUtili helpers turn into the amounts shown below.
    Hashtable campiCalcolo = calcolo.getPosizione();
    boolean isUK = UtilityGerico.isProfPrest(calcolo.getCodiceStudio());
    // quadroG picks the compensation statement for professional and artistic activities. Otherwise
    // the business statement with revenues, value added and business income is printed.
    if (calcolo.quadroG)
    {
      try
      {
        // Studies that are not isProfPrest get the full statement. isProfPrest studies get only a
        // summary of hours and declared counts taken from the NE indicators.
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
              // The totals are summed here from the rows above. With compensi 50000, adeguamento
              // 2000 and other proceeds 1000, the total line shows 53000.
              double compensi_tot = compensi + adeguamento + altri_prov;
              stringApp = nf.format(compensi_tot);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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
              // Sum of the seven cost rows printed just above, so the total always matches them.
              double costi_tot = spese_lav_dip + spese_lav_cococo +
                    spese_compensi_terzi + consumi + altre_spese + ammortamenti +
                    altre_comp_neg;
              stringApp = nf.format(costi_tot);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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
              // Income is total compensation minus total costs plus the extraordinary result.
              // Totals of 53000 and 30000 with a result of -1000 print 22000.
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
              // Instrument goods value is the movable instrument goods less the part under
              // leasing, each read by its own CalcoliUtili helper.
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

              // Only studies where isStudio2008 holds add hours and days. Each line is printed
              // only if an NE indicator with that exact code, ignoring case, exists.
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
                    // getNumOreNonAzzerate is rounded to a whole number before printing, so 1499.6
                    // prints as 1500.
                    long numero_ore =
                          Math.round(calcolo.getIndiciNormalitaNE()[k].
                                     getNumOreNonAzzerate());
                    stringApp = String.valueOf(numero_ore);

                    // The width is measured before the leading space is added, so the number ends
                    // one space-width past 480.
                    w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                          stringWidth(stringApp);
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
              // Returns from inside the try. A failure part way through leaves the rows already
              // added and falls through to the final return with the y reached so far.
              return y;

            } else { //stampo i dati per i Professionisti

              // isProfPrest studies print nothing in this branch when the NE indicator array is
              // null.
              if(calcolo.getIndiciNormalitaNE()!=null){

                // The loop stops one short of the array end, so the last NE indicator is never
                // listed in this summary.
                for (int i = 0; i < (calcolo.getIndiciNormalitaNE().length - 1);
                     i++) {

                  // The first indicator supplies the headings and the professional's hours,
                  // printed from its getValoreDich.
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
                    // Drops the last two characters of Double.toString, so a whole value such as
                    // 1500.0 prints as 1500.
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

                    y = y + 10;
                  }

                  else {
                    // Every later indicator prints its description and declared value on one row.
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
            return y;

            }

            }
          }catch (Exception e) {
            e.printStackTrace();
          }
          } else {
            // Business layout. Every amount comes from a CalcoliUtili helper over the position
            // fields, and the totals below are derived in this method from those amounts.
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

              // Aggi are shown net: ricavi aggi minus the matching cost, each from its own helper.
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
              // For example, ricavi 200000, adeguamento 5000 and aggi 3000 give a total of 208000.
              double totRicavi = ricavi + adeguamento + aggi;

              stringApp = nf.format(totRicavi);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI",
                  font8B, 20, y =
                  y + 2 * interLinea));
              double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(
                  campiCalcolo);

              // KNMACV is read as a String from the position and subtracted from the cost of goods
              // sold. If the key is missing, Double.valueOf throws and the catch below ends the
              // section at this row.
              double mCV = Double.valueOf((String) campiCalcolo.get(
                  "KNMACV")).doubleValue();
              costoVenduto -= mCV;

              stringApp = nf.format(costoVenduto);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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

              // For isStudio2009 studies the getOneriGiornaliOmaggio amount moves from oneri to
              // altriCosti. It is added here and subtracted from oneri below, so the value added
              // does not change.
              double altriCosti = CalcoliUtili.getAltriCostiServizi(
                  campiCalcolo);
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
              if (UtilityGerico.isStudio2009(calcolo.getCodiceStudio()))
                oneri -= CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);

              stringApp = nf.format(oneri);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
                  stringWidth(stringApp);
              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                  font8B, 480 - w, y));

              paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                  "VALORE AGGIUNTO",
                  font8B, 20, y =
                  y + 2 * interLinea));
              // For example, a total revenue of 208000 with costs of 120000, 20000, 5000, 8000 and
              // 3000 gives a value added of 52000.
              double valAgg = totRicavi - (costoVenduto + spese +
                                           altriCosti + costiTerzi + oneri);

              stringApp = nf.format(valAgg);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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
              // The margin is value added less employee costs, so 52000 and 30000 give 22000.
              double mol = valAgg - speseLavDip;

              stringApp = nf.format(mol);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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
              // Income is the margin less depreciation and provisions, plus the financial and
              // extraordinary result, less the profits of associates. For example, 22000 - 4000 +
              // 500 - 1000 gives 17500.
              double redditoImpresa = mol - ammorEaccant + risGest - utili;

              stringApp = nf.format(redditoImpresa);
              w = Toolkit.getDefaultToolkit().getFontMetrics(font8B).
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
                // Studies that are not isStudio2009 print one instrument goods figure.
                // isStudio2009 studies print three separate lines in the else branch,
                // right-aligned at 490 rather than 480.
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

              // An extra element line is added for each NE indicator matched by code, ignoring
              // case: energy use for ResaConsumiNE, hours for RendOraNE and fuel cost for
              // IncCosCarNE. The casts rely on the first and third codes belonging to
              // ResaConsumiNE and IncCosCarNE objects.
              for (int k = 0; k < calcolo.getIndiciNormalitaNE().length; k++) {
                if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                    equalsIgnoreCase("ResaConsumiNE")) {
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                      "Consumi di energia elettrica",
                      font8, 20, y = y + 2 * interLinea));

                  double consumi = Math.round(((ResaConsumiNE) calcolo.
                                               getIndiciNormalitaNE() [k]).
                                              getConsumi());
                  stringApp = String.valueOf(consumi);

                  w = Toolkit.getDefaultToolkit().getFontMetrics(font8).
                      stringWidth(stringApp);
                  stringApp = " " + stringApp; //mette uno spazio avanti
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                      font8, 480 - w, y));
                }

                if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().
                    equalsIgnoreCase("RendOraNE")) {
                  paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                      "Numero delle ore lavorate dagli addetti non dipendenti",
                      font8, 20, y = y + 2 * interLinea));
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

    // Reached after a caught failure in either layout, returning the y of the last row placed.
    return y;

  }


	/**
	 * Prints the economic normality indicators with the calculated value, reference value, outcome
	 * and higher revenue or compensation. Studies where isStudio2008 holds read the NE indicator
	 * array. The others read getIndiciNormalita and scale both values down by 100.
	 */
	private int stampaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		// A 2008 study with no NE indicators prints nothing, not even the heading, and returns y
		// unchanged.
		if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()) && calcolo.getIndiciNormalitaNE().length == 0)
			return y;

		Font font7 = new Font("dialog", Font.PLAIN, 7);
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		// The last column heading reads "Maggior Compenso" for quadroG and "Maggior Ricavo"
		// otherwise.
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
		// The headings sit over the value columns, which are right-aligned at 320 and 380. Outcome
		// labels start at 410 or 420, and amounts are right-aligned at 520.
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 300, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 355, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Normalita'", font8B, 420, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Maggior " + etichetta, font8B, 480, y));
		y += 10;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("calcolato", font8B, 297, y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("di riferimento", font8B, 345, y));
		y += 5;

		IndiceNE indiceNE[] = null;
		Normalita indiciNormalita[] = null;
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

				// Names longer than 50 characters are split by spezzaStringa into lines one font8
				// row apart.
				if (nomeIndicatore.length() > 50) {
					List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
					for (i = 0; i < nomeInd.size(); i++)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto((String)nomeInd.get(i), font8, 20, riga + i * interLinea));
					// After a split, i holds the number of lines, and the other columns move down
					// by i / 2 rows. A three-line name therefore has its values beside its second
					// line.
					riga += ((i / 2) * interLinea);
				} else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(nomeIndicatore, font8, 20, riga));

				// A non-computable indicator shows "-" at x 310 in place of a value.
				if (!indiceNE[iIndiceNorm].isCalcolabile())
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("-", font8, 310, riga));
				else {
					val = nf.format(indiceNE[iIndiceNorm].getValoreCalcolato());
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 320 - w, riga));
				}

				// The reference value shows only if the position holds the code from
				// getCodiceIndicatoreNormalita with false, followed by "G". Otherwise " - " fills
				// the column.
				if (calcolo.getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiceNE[iIndiceNorm].getCodiceIndice(), false)+"G"))
					val = nf.format(indiceNE[iIndiceNorm].getSogliaRiferimento());
				else
					val = " - ";

				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 380 - w, riga));

				// Computable indicators print Normale or Non normale at 420. Non-computable ones
				// add "/ non calcolabile" and start at 410 to fit the longer text.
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

				// Moves y onto the last line of a wrapped name, so the row added at the start of
				// the next pass falls below it. A three-line name adds two rows here.
				if (i > 0)
					y += (i - 1) * interLinea;
			}

			return y;
		}
		// Other studies read getIndiciNormalita. Value and reference are divided by 100 before
		// formatting, so a stored "1250" prints as 12.5 in the default locale's format.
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
				val = nf.format(Double.valueOf(indiciNormalita[iIndiceNorm].getValoreIndiceConSegno()).doubleValue() / 100);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 320 - w, riga));
			}

			val = nf.format(Double.valueOf(indiciNormalita[iIndiceNorm].getValoreRiferimentoConSegno()).doubleValue() / 100);
			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(val, font8, 380 - w, riga));

			// Here a non-computable indicator always reads "Non normale / non calcolabile",
			// whatever its coherence.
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

	/**
	 * Prints the non-automatic reduction only when getFlagCongruita is false and a reduction
	 * calculation exists and is applicable. Otherwise y comes back unchanged.
	 */
	private int stampaRiduzioni(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);

		String stringApp = "";
		NumberFormat nf = NumberFormat.getInstance();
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

		if (!calcolo.getFlagCongruita() && (calcolo.getCalcoloConRiduzione() != null) && calcolo.getCalcoloConRiduzione().isApplicabile()) {
			try {
				// A failing read of any K value is caught and printed. The rows placed so far
				// stay, and the y reached is still returned.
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

					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzione "+ ricavoCompenso +" puntuale", font8, 20, y += interLinea));
					// For 2008 studies the point reduction is KSRIST minus KNRIST, and the minimum
					// reduction is KSRIMI minus KNRIMI. For example, 110000 and 100000 show 10000
					// on the first row.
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
					// For example, KSRIST 100000, KNRIMI 80000 and KGRIST 90000 give an estimate
					// of 90000 and a reduction of 10000. With KGRIST 70000 the minimum wins and
					// the reduction is 20000.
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

	/**
	 * Always prints the outcome and the declared amount. The congruity, normality and crisis
	 * sections follow only when KFCONG is non-zero, and TK29U uses its own crisis layout in place
	 * of the normality and crisis pair.
	 */
	private int stampaRisultatiCongruitaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, Hashtable campi, int y, boolean isNonApplicoOrRicalcolo) {
		y = stampaRisultatiCongruitaNormalitaRICAVI(paginaEsitoCalcolo, calcolo, y);

		try {
			// A failing read of KFCONG skips every following section but keeps the rows already
			// placed.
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



	/**
	 * Prints the crisis correctives with their amounts, then the revenue or compensation values
	 * after them, the adjustment amounts and, unless the position is IVA-exempt, the IVA lines.
	 * With isNonApplicoOrRicalcolo a second column at 460 shows the values recalculated by the
	 * taxpayer beside the first at 370. Otherwise a single column at 460 is used.
	 */
	private int stampaRisultatiCongruitaNormalitaCrisi(RptPagina paginaEsitoCalcolo, 
			Calcolo calcolo, java.util.Hashtable hashCampi, int y, 
			boolean isNonApplicoOrRicalcolo) {

		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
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
		
		// congiunturale is true only when KFCORR exists as a ToggleButtonModel holding "1". In
		// this method it changes only label text.
		boolean congiunturale = false;
		ToggleButtonModel bean = (ToggleButtonModel) hashCampi.get("KFCORR");
		if (bean != null)
			if (bean.getValue().equals("1"))
				congiunturale = true;
		
		
		try {
			
			y += 30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI ECONOMICA 2008",
					font12, 20, y));

			y += 20;
			y += 15;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Riduzioni", font8B, 440, y));

			y += 5;
			
			boolean isCorr1 = false;
			boolean isCorr2 = false;
			boolean isCorr3 = false;

			double corr1=0d;
			double corr2=0d;
			double corr3=0d;
			
			// Two deductions are built side by side: abbattimentoMaggRedd from the KNMACV, KNNUCV
			// and KNCARB fields, and abbattimentoMaggReddRicalc from the matching KR fields. A
			// missing field adds nothing.
			double abbattimentoMaggRedd = 0;
			double abbattimentoMaggReddRicalc = 0;
			
//			maggior volume di affari
			GericoModel beanMaggiorCV = (GericoModel) hashCampi.get("KNMACV");
			GericoModel beanMaggiorCVRicalc = (GericoModel) hashCampi.get("KRMACV");
			GericoModel beanNuovoCV = (GericoModel) hashCampi.get("KNNUCV");
			GericoModel beanNuovoCVRicalc = (GericoModel) hashCampi.get("KRNUCV");
			
			GericoModel beanMaggiorCarb = (GericoModel) hashCampi.get("KNCARB");
			GericoModel beanMaggiorCarbRicalc = (GericoModel) hashCampi.get("KRCARB");
			
			
			if (beanMaggiorCV != null)
				abbattimentoMaggRedd += Double.parseDouble(((GericoModel)hashCampi.get("KNMACV")).getValue());

			
			if (beanMaggiorCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble(((GericoModel)hashCampi.get("KRMACV")).getValue());
			
			if (beanNuovoCV != null)
				abbattimentoMaggRedd += Double.parseDouble((((GericoModel)hashCampi.get("KNNUCV")).getValue()));

					
			if (beanNuovoCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble((((GericoModel)hashCampi.get("KRNUCV")).getValue()));
			
			// For UG72A the fuel amount counts only above CalcoliUtili.getCostoProduzioneServizi.
			// KNCARB 5000 adds 0 against a cost of 7000 and adds 2000 against a cost of 3000.
			if (beanMaggiorCarb != null) {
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

			
			// A corrective row prints only when its KACOR key exists in the position, whatever its
			// value. Rows stack one font8 line apart, right-aligned at 450.
			isCorr1 = calcolo.getPosizione().get("KACOR1") != null;
			isCorr2 = calcolo.getPosizione().get("KACOR2") != null;
			isCorr3 = calcolo.getPosizione().get("KACOR3") != null;

			// KACOR1 is labelled as a fuel corrective for studies where
			// isStudioConCorrettivoCarburante holds, and as a raw-materials corrective otherwise.
			if (isCorr1) {
				if (UtilityGerico.isStudioConCorrettivoCarburante(calcolo.getCodiceStudio()))
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo costo del carburante", font8, 20, y += interLinea));
				else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Correttivo materie prime", font8, 20, y += interLinea));
				corr1 = calcolo.getDoubleValue("KACOR1");
				stringApp = nf.format(corr1);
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

			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("E DEI CORRETTIVI PER LA CRISI", font12, 20, y += RptTesto.getAltezza(font12)));
			
			
			// colonne valore e valore ricalcolato proposto dal contribuente
			if (isNonApplicoOrRicalcolo) {
				// Two-column layout, with the left value right-aligned at 370 and the recalculated
				// value at 460.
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
					// 2008 studies show KARIST and KARIMI on the left, and KRRISA and KRRIMA on
					// the right.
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
					// Other studies show an estimate equal to the larger of KARIMI and KGRIST less
					// the anti-crisis total. KARIMI 80000, KGRIST 100000 and a total of 15000 give
					// 85000. The recalculated column uses KRRIMA in place of KARIMI.
					ricavoSoglia = Math.max(ricavoMinimoCorr, calcolo.getDoubleValue("KGRIST") 
									- totCorr);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(ricavoCompenso + " stimato", font8, 20, y += interLinea));
					stringApp = nf.format(ricavoSoglia);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
					
					// campo ricalcolato
					ricavoMinimoCorrRicalc = calcolo.getDoubleValue("KRRIMA");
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
					// The minimum row has only a left value: KGRIMI less the same anti-crisis
					// total, with no floor.
					double minimoDaVisualizzare = minimoDaCogruita - totCorr;
					stringApp = nf.format(minimoDaVisualizzare);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
				}
				
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", font12, 20, y));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
						font8, 20, y += 2*RptTesto.getAltezza(font12)));
				y += 20;

				ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
					// Higher revenue for IVA is the point value less the declared amount, floored
					// at zero, and the IRAP figure also takes off the deduction. A point value of
					// 85000, a declared 82000 and a deduction of 1000 give 3000 and 2000.
					maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIVARicalc = Math.max(ricavoPuntualeCorrRicalc - ricavoDichiarato, 0.0);
					
					maggiorRicavoPuntualeIRAP = Math.max(0.0, maggiorRicavoPuntualeIVA - abbattimentoMaggRedd);
					maggiorRicavoPuntualeIRAPRicalc = Math.max(0.0, maggiorRicavoPuntualeIVARicalc - abbattimentoMaggReddRicalc);
					
					// With no deduction in either column, one combined row is printed, and its
					// label depends only on whether KNMACV exists.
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
					
					// Same derivation for other studies, starting from the estimate threshold
					// instead of KARIST.
					ricavoSoglia = Math.max(ricavoMinimoCorr, ricavoPuntualeCongruita - totCorr);
					maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoMaggRedd, 0);
					
					ricavoSogliaRicalc = Math.max(ricavoMinimoCorrRicalc, ricavoPuntualeCongruita - totCorr);
					maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - ricavoDichiarato, 0.0);
					maggiorRicavoPuntualeIRAPRicalc = Math.max(maggiorRicavoPuntualeIVARicalc - abbattimentoMaggReddRicalc, 0);
					
					
					// Separate IVA and IRAP rows appear only when some deduction is positive and
					// KARIMI exceeds KGRIST less the anti-crisis total. Otherwise one combined row
					// is printed.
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
				// The exemption helper for the matching form is read, and a value of 1 hides the
				// whole IVA block.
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

					if (isNonApplicoOrRicalcolo) {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Aliquota media (%)", font8, 20, y += 20 + interLinea));
						// KIALME divided by 100 is printed as the average rate.
						double aliquota = calcolo.getDoubleValue("KIALME")/100;
						stringApp = nf.format(aliquota);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
						// The same string and width are reused, so the rate reads the same at 370
						// and 460.
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
						
						y += 8;
						
						// studi 2008
						if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y += interLinea));
						else
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA ai fini dell'adeguamento", font8, 20, y += interLinea));
						
						double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
						stringApp = nf.format(ivaDovutaStimato);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 370 - w, y));
				
						
						// The recalculated threshold for the IVA row is rebuilt from the position
						// keys rather than reusing the value computed in the results block. 2008
						// studies use KRRISA; others take the larger of KRRIMA and KGRIST less the
						// anti-crisis correctives.
						ricavoSogliaRicalc = 0;
						if (UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
							ricavoSogliaRicalc = calcolo.getDoubleValue("KRRISA");
						else
							ricavoSogliaRicalc = Math.max(calcolo.getDoubleValue("KRRIMA"), calcolo.getDoubleValue("KGRIST") - totCorr);
						
						maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - calcolo.getRicavoDichiarato(), 0.0);
						// IVA on the recalculated shortfall is the shortfall times the rate,
						// divided by 100 and rounded. A shortfall of 3000 at a rate of 20 gives
						// 600.
						double ivaDovutaRicalc = Math.round(maggiorRicavoPuntualeIVARicalc * aliquota/100);
						stringApp = nf.format(ivaDovutaRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 460 - w, y));
					}
					else {
						// Single-column variant: the rate and KIRIST appear at 460 only.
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
				// Single-column layout, with every value right-aligned at 460 under one "Valore"
				// heading.
				y += 10;
				y += 15;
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
					// For 2008 studies a non-zero deduction splits the result into IVA and IRAP
					// rows, and a zero deduction gives the combined row. The recalculated
					// deduction is not read in this layout.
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
					
					// Split rows need both a positive deduction and KARIMI above KGRIST less the
					// anti-crisis total. Otherwise a single combined row is printed.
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

		return y;
	}

				
	/**
	 * Prints the section heading, the congruity outcome and the declared revenue or compensation.
	 * It runs for every calculation, congruent or not.
	 */
	private int stampaRisultatiCongruitaNormalitaRICAVI(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {

		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		int x=0;
		int interLinea = RptTesto.getAltezza(font8B);		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String stringApp="";
		
		String ricaviCompensi = "";
		
		if( calcolo.quadroG )
			ricaviCompensi = "Compensi";
		else
			ricaviCompensi = "Ricavi";
		
		//RISULTATI CONGRUITA' E NORMALITA' 		
		y += 45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("RISULTATI CONGRUITA' E NORMALITA'", font16, 20, y));
				
		//Esito congruita'
		y+=45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Esito", font8, 20, y));
		x=420;
		// Outcome text: KFCONG 0 with KFCOCR 1 gives the crisis wording at x 200, KFCONG 0
		// otherwise gives CONGRUO at 420, and any other KFCONG gives NON CONGRUO. If a read fails,
		// the text stays empty and an empty line is still added.
		try{
			//CONGRUO PER EFFETTO DEI CORRETTIVI CRISI 2008
			if (calcolo.getDoubleValue("KFCONG") == 0.0) {
				if (calcolo.getDoubleValue("KFCOCR") == 1.0) {
					x=200;
					stringApp="CONGRUO PER EFFETTO DEI CORRETTIVI CRISI 2008";
				} else {
					x=420;
					stringApp="CONGRUO";
				}
			} else 
				stringApp="NON CONGRUO";
		}catch(Exception e){e.printStackTrace();}
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font12, x, y));
		
		String s = ricaviCompensi.toUpperCase() +" DICHIARATI AI FINI DELLA CONGRUITA'";
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, font14, 20, y));
		
		try{
			paginaEsitoCalcolo.aggiungiTesto( new RptTesto(ricaviCompensi + " dichiarati ai fini della congruita'", font8, 20, y+=30+interLinea) );
			// The declared amount starts at x 470 instead of being right-aligned like most amounts
			// on the page.
			double ricavoDichiarato = calcolo.getRicavoDichiarato();		
			stringApp=nf.format(ricavoDichiarato);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470, y));
			
		}catch(Exception e){e.printStackTrace();}
		
		return y;
	}	
					
	/**
	 * Prints the congruity analysis before the crisis correctives, with KGRIST as the point value
	 * and KGRIMI as the minimum, both starting at x 470.
	 */
	private int stampaRisultatiCongruitaNormalitaAC(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y){
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);		
		int interLinea = RptTesto.getAltezza(font8B);		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp="";
		
		try{
			// UG68U gets a four-line heading that names the exceptions, while every other study
			// gets the two-line one. Heading lines are 12 points apart.
			if( calcolo.getCodiceStudio().equalsIgnoreCase("UG68U") ){
				//ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI
				//(alle eccezioni dei correttivi relativi al credito d'imposta per 
				//caro petrolio e al familiare che svolge esclusivamente attività 
				//di segreteria) e di quelli non automatici		
				y += 30;			
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI", font14, 20, y));				
				y+=12;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("(AD ECCEZIONE DEI CORRETTIVI RELATIVI AL CREDITO D'IMPOSTA", font14, 20, y));
				y+=12;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("PER CARO PETROLIO E AL FAMILIARE CHE SVOLGE ESCLUSIVAMENTE", font14, 20, y));
				y+=12;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ATTIVITA' DI SEGRETERIA) E DI QUELLI NON AUTOMATICI", font14, 20, y));
			}else{
				//ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI E DI QUELLI NON AUTOMATICI)				
				y += 30;			
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ", font14, 20, y));				
				y+=12;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ALLA CRISI E DI QUELLI NON AUTOMATICI)", font14, 20, y));
			}
			
			//Valore puntuale e valore minimo ai fini della congruita'
			paginaEsitoCalcolo.aggiungiTesto( new RptTesto("Valore puntuale", font8, 20, y+=30+interLinea) );
			
			double ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
			stringApp=nf.format(ricavoPuntualeCongruita);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470, y));
			
			paginaEsitoCalcolo.aggiungiTesto( new RptTesto("Valore minimo", font8, 20, y+=interLinea) );
			double ricavoMinimo = calcolo.getDoubleValue("KGRIMI");
			stringApp=nf.format(ricavoMinimo);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470, y));
			
		}catch(Exception e){e.printStackTrace();}		
		
		return y;		
	}		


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
        final Font font8 = new Font("dialog", Font.PLAIN, 8);
        final Font font8B = new Font("dialog", Font.BOLD, 8);
        final Font font14 = new Font("dialog", Font.BOLD, 14);
        final Font font12 = new Font("dialog", Font.PLAIN, 12);
        final int interLinea = RptTesto.getAltezza(font8B);
        int w = 0;
        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String stringApp = "";
        String ricavoCompenso = "";
        String ricaviCompensi = "";
        if (calcolo.quadroG) {
            ricavoCompenso = "Compenso";
            ricaviCompensi = "Compensi";
        } else {
            ricavoCompenso = "Ricavo";
            ricaviCompensi = "Ricavi";
        }
        final boolean isUK = UtilityGerico.isProfPrest(calcolo.getCodiceStudio());

        // congiunturale only changes the wording of the 2008 revenue rows further down.
        boolean congiunturale = false;
        final ToggleButtonModel beanCongiunturale = (ToggleButtonModel) hashCampi
                .get("KFCORR");
        if (beanCongiunturale != null) {
            congiunturale = beanCongiunturale.getValue().equals("1");
        }

        // -1 marks that the two ResaOra amounts were not read. They are read only for non-2008
        // studies whose declaration model maps to income type 2.
        double maggiorRicavoProf = -1;
        double maggiorRicavoAdd = -1;
        double modello = 0.0;

        try {
            // Any failure here, including a missing ModelloDichiarazione, is ignored and leaves
            // the -1 markers, and leaves the model at 0 when it could not be read.
            modello = calcolo.getDoubleValue("ModelloDichiarazione");
            if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())
                    && (UtilityGerico.modelloDichiarazioneToTipologiaReddito((int) modello) == 2)) {
                // Each amount is read under the normality code of its indicator followed by "L".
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

            // The deductions are summed from the KN and KR fields as in
            // stampaRisultatiCongruitaNormalitaCrisi, including the UG72A floor at zero.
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
            if (beanMaggiorCarbRicalc != null) {
                if (calcolo.getCodiceStudio().equalsIgnoreCase("UG72A")) {
                    abbattimentoMaggReddRicalc += Math
                            .max(
                                    0.0,
                                    Double
                                            .parseDouble(((GericoModel) hashCampi
                                                    .get("KRCARB")).getValue())
                                            - CalcoliUtili
                                                    .getCostoProduzioneServizi(calcolo
                                                            .getPosizione()));
                } else {
                    abbattimentoMaggReddRicalc += Double
                            .parseDouble(((GericoModel) hashCampi.get("KRCARB"))
                                    .getValue());
                }
            }
            // When getIndiciNormalita returns null, taking its length throws NullPointerException,
            // and the count comes from the NE array instead.
            try {
                numIndNorm = calcolo.getIndiciNormalita().length;
            } catch (final NullPointerException ne) {
                numIndNorm = calcolo.getIndiciNormalitaNE().length;
            }
            // CorrettivoCrisi5 decides from the position whether the crisis note is added to
            // indicator names.
            final CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(calcolo.getPosizione());
            boolean isCrisiApplicabile = false;
            if (corr5.isCrisiApplicabile()) {
                isCrisiApplicabile = true;
            }

            // Two-column layout: an indicator table with value, application and recalculated
            // value, then revenue rows with value and recalculated value.
            if (isNonApplicoOrRicalcolo) {
                y += 15;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 320, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Applicazione", font8B,
                        390, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                        "Valore ricalcolato", font8B, 470, y));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("proposto dal", font8B,
                        470, y += interLinea));
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("contribuente", font8B,
                        470, y += interLinea));
                y += 5;

                double maggiorRicavo = 0.0;
                // Non-2008 studies read getIndiciNormalita, and 2008 studies read the NE array, of
                // which isProfPrest studies use only the last item.
                for (int i = 0; i < numIndNorm; i++) {
                    if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
                        String nomeIndicatore = "- "
                                + calcolo.getIndiciNormalita()[i].getNomeIndice();

                        final String codiceIndice = calcolo.getIndiciNormalita()[i]
                                .getCodiceIndice();
                        // For these five codes, when the crisis corrective applies, " (indicatore
                        // corretto per effetto crisi 2008)" is added to the name.
                        if (isCrisiApplicabile
                                && (codiceIndice.equalsIgnoreCase("GestMagNE")
                                        || codiceIndice.equalsIgnoreCase("ValAddNE")
                                        || codiceIndice.equalsIgnoreCase("ReddBenStruNE")
                                        || codiceIndice.equalsIgnoreCase("ResaOraNE") || codiceIndice
                                            .equalsIgnoreCase("ResaOraProfNE"))) {
                            nomeIndicatore = nomeIndicatore
                                    .concat(" (indicatore corretto per effetto crisi 2008)");
                        }

                        // With income type 2, only one of ResaOraNE and ResaOraProfNE is listed.
                        // ResaOraProfNE 5000 and ResaOraNE 3000 hide ResaOraNE, and equal amounts
                        // hide ResaOraProfNE. Other income types list every indicator.
                        if ((UtilityGerico.modelloDichiarazioneToTipologiaReddito((int) modello) != 2) || (maggiorRicavoProf > maggiorRicavoAdd ? (!calcolo
                                .getIndiciNormalita()[i].getCodiceIndice().equals(
                                        "ResaOraNE"))
                                : (!calcolo.getIndiciNormalita()[i].getCodiceIndice()
                                        .equals("ResaOraProfNE")))) {
                            // Names longer than 50 characters are split into 50-character lines,
                            // each one row lower.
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
                            double maggRic = calcolo.getIndiciNormalita()[i]
                                    .getMaggiorRicavo();
                            stringApp = nf.format(maggRic);
                            w = Toolkit.getDefaultToolkit().getFontMetrics(font8)
                                    .stringWidth(stringApp);
                            paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp,
                                    font8, 340 - w, y));
                            final double flagApplicazione = calcolo
                                    .getDoubleValue(UtilityGerico
                                            .getCodiceIndicatoreNormalita(calcolo
                                                    .getIndiciNormalita()[i]
                                                    .getCodiceIndice(),
                                                    true) + "M");
                            // The application flag is read under the normality code, built with
                            // true, followed by "M". A value of 0 prints Applicato, and anything
                            // else prints Non Applicato.
                            if (flagApplicazione == 0) {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Applicato", font8, 400, y));
                            } else {
                                paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
                                        "Non Applicato", font8, 400, y));
                            }
                            // The recalculated amount is read under the same code followed by "L",
                            // and is right-aligned at 500 in this branch.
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
                            maggiorRicavo += maggRicRicalc;
                        }
                    } else {
                        // caso UK: si riporta solo l'ultimo indicatore
                        if (isUK) {
                            // Only the last NE indicator is listed for isProfPrest studies.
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
                            // When applied, the recalculated column repeats the indicator's own
                            // amount. When not applied, it shows 0.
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
                            // Moves the loop index to the last item, so the loop's own increment
                            // then ends the loop with this single row.
                            i += numIndNorm - 1;

                        } else {
                            // Other 2008 studies list every NE indicator, and only DuScorteNE gets
                            // the crisis note.
                            String nomeIndicatore = "- "
                                    + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
                            final String codiceIndice = calcolo.getIndiciNormalitaNE()[i]
                                    .getCodiceIndice();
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
                            // Three outcomes: 0 prints Applicato, 1 prints Non Applicato, and any
                            // other value prints Ricalcolato.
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
                // The footnote on the chosen ResaOra indicator prints only when both amounts were
                // read and differ. Equal amounts or a -1 marker print no note. The note is split
                // into 150-character lines.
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
                // 2008 studies print KNRIST and KNRIMI on the left. The recalculated column shows
                // KGRIST and KGRIMI for isProfPrest studies and KRRIST and KRRIMI for the others,
                // and the method then returns.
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
                // For example, KNRIMI 80000 and KGRIST 95000 show 95000. The recalculated column
                // takes KRRIMI in place of KNRIMI against the same KGRIST.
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
                // Single-column layout, with indicator amounts and the revenue rows at 460.
                y += 15;
                paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 450, y));
                y += 5;

                double maggiorRicavo = 0.0;
                for (int i = 0; i < numIndNorm; i++) {
                    if (!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())) {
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

                            // Here names wrap only when longer than 100 characters, and then into
                            // 70-character lines.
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
                        // For isProfPrest studies the index jumps to the last NE indicator on the
                        // first pass, so only that indicator is printed and summed.
                        if (isUK) {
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
                // Same larger-of-two rule as the two-column case, shown only at 460.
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


  /**
   * Crisis layout used for TK29U: corrective rows, point and minimum values after the correctives,
   * the adjustment amount and the IVA lines, all in a single column.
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
      // A row appears for each KACOR key present in the position. Labels here are fixed, with no
      // fuel or congiunturale variants.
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
      double ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(
        "KARIST");
      // KARIST 90000 against a declared 95000 prints 0, and against 85000 it prints 5000.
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
      if (calcolo.quadroG)
          esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
      else
          esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());

      // IVA lines print only when both exemption values sum to zero. The helper not called for
      // this form leaves its value at 0.
      if ((esenzioneIvaG + esenzioneIvaF) == 0) {
          y += 30;
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));
          paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
              "Aliquota media (%)", font8, 20, y += (20 + interLinea)));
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

    // Gets the territoriality file list for the study and income type from the XML set, and lets
    // Esito turn it into description and value pairs.
    TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
    List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
      calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito),
      ".txt");

    Esito.myDescrzioniDue[] arrayTerrSempl = null;
    Esito es = new Esito(calcolo, campi);

    arrayTerrSempl = es.setTerrSempl(listaFileTerr);

      // At most the first three entries are printed. An empty array prints nothing, not even the
      // heading, and leaves y unchanged.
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
   * Prints one block for each weighted territoriality: its type, a heading row, and each
   * territorial cluster with its probability.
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
    // Probabilities use at least three decimals, where amounts elsewhere use two.
    nf.setMinimumFractionDigits(3);
    int interLinea = RptTesto.getAltezza(font8);
    String stringApp = "";
    int numTerrPond = calcolo.getNumeroTerrPond();

    TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
    List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
      calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito),
      ".txt");

    Esito es = new Esito(calcolo, campi);
    // caricaParametriTerrPond is called once with numTerrPond - 1 before the loop reads
    // myTerrPondParamS by index.
    es.caricaParametriTerrPond(numTerrPond - 1, listaFileTerr);
    Esito.myDescrzioniValore[] arrayTerrPond = null;

      y += 30;
      paginaEsitoCalcolo.aggiungiTesto(new RptTesto("TERRITORIALITA'", font14B,
                                                    20, y));
      for (int i = 0; i < numTerrPond; ++i) {
        // numCluster is a string parsed here. It fixes how many rows of arrayTerrPond are read, so
        // setTerrPond must return at least that many items.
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

        arrayTerrPond = es.setTerrPond(i, listaFileTerr);

        y = y + 20;
        for (int j = 0; j < numClusterTerritoriali; ++j) {
          // descrizioni lunghe vanno a capo ogni 100 caratteri
          List appList = null;
          // Descriptions longer than 100 characters wrap every 100, with the "- " prefix on the
          // first line, and the probability goes on the last line.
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
          // The probability is right-aligned at 470.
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
   * Builds the first line of the same note that stampaRisultatiCongruitaNormalitaAN writes out in
   * full, and generaNota2 builds its continuation.
   */
  private String generaNota1(String ind) {
      return "Si applica l'indicatore "+ind+" in quanto il maggior compenso risulta piu' elevato";
  }
  private String generaNota2(String ind) {
      return "di quello derivante dall'applicazione dell'indicatore " +ind;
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
    this.ascoltatore = ctrl;
  }

}

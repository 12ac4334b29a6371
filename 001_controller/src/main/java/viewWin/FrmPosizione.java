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

public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants {
	protected Hashtable view_2 = null;
	protected Hashtable labelMultiplo = null;
	private int indexOldTab;
	private int indexNewTab;
	private final int VIEW_TAB_NAME = 0;
	private final int VIEW_PANEL_NAME = 1;
	public boolean tabbedSconti = false;
	private PosizioneCtrl ascoltatore;

	public FrmPosizione() {
		super();
		initialize();
	}

    public FrmPosizione(int i) {
        super(i);
    }

	/**
	 * Walks the tree depth first, so nested views are registered before their parent's other
	 * children. A later view with the same name replaces the earlier one in view_2.
	 */
	protected void analizzaContainer(Container c) {
		Component[] comp = c.getComponents();
		for (int i = 0; i < comp.length; i++) {
			if( ((Container)comp[i]).getComponents().length>0 ) {
				analizzaContainer( (Container)comp[i] );
			}

			if(comp[i] instanceof GericoView) {
				view_2.put(comp[i].getName(),comp[i]);
			} else {
			    // Only labels directly inside a PannelloMultiplo are indexed, keyed by the text
			    // before " - ". For example, "A1 - Ricavi" is stored under "A1".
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
	 * gives "3", -2.5 gives "-2,5". Tiny values printed with a negative exponent come out as "0".
	 */
	private String formattaDouble(double d) {
		String valore = String.valueOf(d);

		if(valore.lastIndexOf("E-") == -1) {
			String parteIntera = valore.substring(0,valore.lastIndexOf('.'));
			String parteDecimale =
				valore.substring(valore.lastIndexOf('.') + 1,valore.length());

			int i = Integer.parseInt(parteDecimale);

			if(i == 0) {
				return parteIntera;
			}

			return parteIntera + "," + parteDecimale;
		}

		return "0";
	}

	/**
	 * Inserts a comma after the first i characters: ("0123", 1) gives "0,123". A string no longer
	 * than i is returned unchanged.
	 */
	private String formattaStringhe(String s,int i) {
		if(i >=s.length()) return s;

		String s1 = s.substring(0,i);
		String s2 = s.substring(i,s.length());

		return 	s1 + "," + s2;
	}

	public GericoView getComponenteView(String nameComp) {
			return (GericoView)(view_2.get(nameComp));
	}

	public Hashtable getGericoViews() {
		return view_2;
	}

	public int getIndexNewTab() {
        return indexNewTab;
    }

	public int getIndexOldTab() {
        return indexOldTab;
    }

	public JLabel getLabelMultiplo(String nome) {
	    return (JLabel) labelMultiplo.get(nome);
	}

	public int getNumeroLabelsMultiplo(){
	    return labelMultiplo.size();
	}

	/**
	 * Assumes every tab is a JScrollPane whose view is a JPanel.
	 */
	public JPanel getPanelTab(int i) {
		return (JPanel) ((JScrollPane) this.getComponentAt(i)).getViewport().getView();
	}

	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * MainCtrl.getFinestra() must already exist when this pane is built. The int constructor skips
	 * this method, so its maps stay null.
	 */
	private void initialize() {
		view_2 = new Hashtable();
		labelMultiplo = new Hashtable();
		this.setName("GericoTabbedPane");
        this.setDoubleBuffered(true);
		this.setSize(160,120);
		this.setBackground(IConstGraphics.TABBED_DEFAULT_COLOR);
		MainCtrl.getFinestra().getJFrameContentPane().setBackground(IConstGraphics.TABBED_SELECTED_COLOR);

	}

	/**
	 * Call this after all tabs are added. The maps are filled, not cleared, so calling it again
	 * only adds or overwrites entries.
	 */
	public void inizializzaHtView() {
		for(int i=0,size = this.getTabCount();i<size;i++)
		{
			analizzaContainer((Container) this.getComponent(i));
		}
	}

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
	 * Detaches listeners but keeps the views registered.
	 */
	public void reset() {
		Enumeration en = view_2.elements();
		while(en.hasMoreElements()) {
			GericoView gw = (GericoView)en.nextElement();
			gw.removeAllListeners();
		}
	}

	public void setIndexOldTab(int indexOldTab) {
        this.indexOldTab = indexOldTab;
    }

	/**
	 * JTabbedPane also calls this when the first tab is added. Every tab must therefore be a
	 * GericoScrollPane whose viewport's first child is a PannelloPerTabbed.
	 */
	public void setSelectedIndex(int index) {
		// indexOldTab is not updated here; callers keep it current through setIndexOldTab.
		PannelloPerTabbed pannello = (PannelloPerTabbed) (((GericoScrollPane)(this.getComponentAt(indexOldTab))).getViewport().getComponent(0));
		// Before leaving the old tab, remember its first focusable GericoView, and that of its
		// navigator's multiple panel, so focus can return there later.
		DefaultFocusManager dfm = (DefaultFocusManager)FocusManager.getCurrentManager();
		if(pannello instanceof PannelloBase && ((PannelloBase)pannello).getPannelloNavigatore()!=null) {
			PannelloMultiplo pannelloMB = ((PannelloBase)pannello).getPannelloNavigatore().getPannelloMultiplo();
			Component c = dfm.getFirstComponent(pannelloMB);
			if(c!=null && c.isFocusable() && c instanceof GericoView)
				pannelloMB.ultimoComponenteConFuoco = c;
			else
				pannelloMB.ultimoComponenteConFuoco = null;
		}

		Component c = dfm.getFirstComponent(pannello);
		if(c!=null && c.isFocusable() && c instanceof GericoView)
			pannello.ultimoComponenteConFuoco  = c;
		else
			pannello.ultimoComponenteConFuoco  = null;

		// indexNewTab is set before asking the controller, so stateChanged1 can read it through
		// getIndexNewTab. If the controller refuses, the selection stays unchanged. With no
		// controller set, the switch always proceeds.
		indexNewTab = index;
		pannello = (PannelloPerTabbed) (((GericoScrollPane)(this.getComponentAt(indexNewTab))).getViewport().getComponent(0));
		if(ascoltatore==null || ascoltatore.stateChanged1(this)) {
			super.setSelectedIndex(index);
			pannello.assegnaFocus();
		}
	}

	/**
	 * Expects {RptLibro, String[], GestioneQuadroMultiplo} and returns false for anything else.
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

		if(intestazioni != null) {
			tempIntestazioni = new RptTesto[intestazioni.length];
			for (int i=0 ; i< tempIntestazioni.length ; i++)
				tempIntestazioni[i] = new RptTesto(intestazioni[i]+";",null);
		}
		Component[] sp = this.getComponents();
		JPanel componente;
		for (int i = 0; i < sp.length; i++) {
			if (sp[i] instanceof JScrollPane) {
				componente = (JPanel) ((JScrollPane) sp[i]).getViewport().getView();

				// The cover needs at least seven headers, since stampaCopertina reads entries 0 to
				// 6.
				if(i==0 && (intestazioni != null && intestazioni.length>0)) {
					copertina = new RptPagina(libro.getDimensioniPagina(),componente.getSize());
					stampaCopertina(copertina,intestazioni);
					libro.aggiungiPagina(copertina);
				}

				if(componente instanceof RptComponenteStampabile) {
					pagina = new RptPagina(libro.getDimensioniPagina(),componente.getSize());
					RptComponenteStampabile componenteStampabile = (RptComponenteStampabile) componente;
					if(i==0) 	pagina.setIntestazione(tempIntestazioni);

					// Each printable tab receives {this pane, its page, the
					// GestioneQuadroMultiplo}.
					componenteStampabile.stampa(new Object[] {this,pagina,parametri[2]});
					libro.aggiungiPagina(pagina);
				}
			}
		}
		return true;
	}

	/**
	 * Expects {RptLibro, String[], Posizione}. The String[] is checked but not used. Returns false
	 * when the document checks fail.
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

		if(!posizione.eseguiControlliDocumento()) {
			return false;
		}

		Calcolo calcolo1 = posizione.calcola();

		String[] elencoNomiIndiciNE = calcolo1.creaElencoNomiIndiciNE();

		boolean isNonApplicoOrRicalcolo = posizione.verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);


		Hashtable campi = posizione.getCampi();
		if(calcolo1 == null) return false;

		stampaCalcoloCongruita(libro,calcolo1,campi,isNonApplicoOrRicalcolo);

		return true;
	}

	/**
	 * Sections are stacked vertically: each one takes the current y and returns the y for the next
	 * section.
	 */
	private void stampaCalcoloCongruita(RptLibro libro, Calcolo calcolo1, Hashtable campi, boolean isNonApplicoOrRicalcolo) throws ControlloFormaleException {
		RptPagina paginaEsitoCalcolo = new RptPagina(libro.getDimensioniPagina(), new Dimension(0,0));
		int y = 0;
		Font font18 = new Font("dialog", Font.BOLD, 18);

		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Esito del Calcolo", font18, 20, y));

		boolean isCongruo = false;
		try {
			// KFCONG equal to zero means congruous. A lookup failure counts as not congruous.
			isCongruo = calcolo1.getDoubleValue("KFCONG") == 0;
		}catch(Exception e) {
			isCongruo = false;
		}
		boolean isUK = UtilityGerico.isProfPrest(calcolo1.getCodiceStudio());


		y = stampaAnalisiDiscriminante(paginaEsitoCalcolo, calcolo1, y);

		y = stampaCoerenza(paginaEsitoCalcolo, calcolo1, y);

		y = stampaAnalisiNormalita(paginaEsitoCalcolo, calcolo1, y);
		// The normality detail is printed only for non-congruous positions outside professional
		// studies.
		if(!isCongruo && !isUK) {
			y = stampaNormalita(paginaEsitoCalcolo, calcolo1, y);
		}
		y = stampaRisultatiCongruitaNormalita(paginaEsitoCalcolo, calcolo1, campi, y, isNonApplicoOrRicalcolo);

		y = stampaRiduzioni(paginaEsitoCalcolo, calcolo1, y);

		if(calcolo1.hasTerritorialitaPonderata()) {
			y = stampaTerritorialitaPonderata(paginaEsitoCalcolo,calcolo1, campi, y);
		} else {
			y = stampaTerritorialitaSemplice(paginaEsitoCalcolo, calcolo1, campi, y);
		}

		libro.aggiungiPagina(paginaEsitoCalcolo);
	}

	private void stampaCopertina(RptPagina copertina,String[] intestazione) {
		Font font = null;
		int x=30;
		// Cover lines start at y 175 and step down 25 each, ending at 300.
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

	private int stampaAnalisiDiscriminante(RptPagina paginaEsitoCalcolo, Calcolo calcolo1, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font16 = new Font("dialog", Font.BOLD, 16);

		RptTesto testo;

		y += 10;

		y += 30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("ANALISI DISCRIMINANTE",
				font16, 20, y));
		y += 45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Gruppi omogenei", font12, 20,
				y));
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Probabilita'", font12, 450,
				y));
		String[] descrizioniGruppiOmogenei = calcolo1.getDescrizioniGruppiOmogenei();
		String[] valoriProbabilitaCluster = calcolo1.getValoriProbabilitaCluster();
		y += 20;
		// Assumes there is one probability for each group description.
		for (int i = 0; i < descrizioniGruppiOmogenei.length; i++) {
			testo = new RptTesto((i + 1) + " - " + descrizioniGruppiOmogenei[i], font8, 20, y);
			int lunghezzaMassima = 320;
			// Descriptions wider than 320 are split. Continuation lines are indented by six
			// spaces, and the probability is printed beside the last line.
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

	private int stampaCoerenza(RptPagina paginaEsitoCalcolo, Calcolo calcolo1, int y) {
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

		String[] tempArrayColonne = new String[] {"Nome indice", "Calcolato",
				"Minimo", "Massimo", "Risultato"};
		Indice[] indici = calcolo1.getIndici();
		y += 40;
		int tempY = y;
		y += 20;
		for (int i = 0; i < indici.length; i++) {
			int x = 20;
			d = 0;

			String calcolabile = null;
			String risultato = null;

			// calcolabile() == 0 means the index was computed. Otherwise the row shows "--" and
			// "Non Calcolabile".
			if (indici[i].calcolabile() == 0) {
				if (indici[i].segno() == 0) {
					// Stored values are scaled by the precision. For example, "1250" with
					// precision 100 gives 12.5, printed as "12,5".
					d = Double.valueOf(indici[i].getValoreCalcolato()).doubleValue() /
							calcolo1.getPrecisione();
					calcolabile = formattaDouble(d);
				}
				else {
					d = Double.valueOf(indici[i].getValoreCalcolato()).doubleValue() /
							calcolo1.getPrecisione();
					// A nonzero segno adds a minus sign, but never to zero.
					calcolabile = (d == 0) ? formattaDouble(d) : "-" + formattaDouble(d);
				}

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

			d = Double.valueOf(indici[i].getValoreMinimo()).doubleValue() /
					calcolo1.getPrecisione();
			String minimo = formattaDouble(d);
			d = Double.valueOf(indici[i].getValoreMassimo()).doubleValue() /
					calcolo1.getPrecisione();

			String massimo = formattaDouble(d);
            String[] tempArrayValori = new String[] {indici[i].getDescrizione(),
					calcolabile, minimo, massimo, risultato};

			for (int colonna = 0; colonna < tempArrayColonne.length; colonna++) {
				// Column headings are printed once, 20 points above the first data row.
				if (i <= 0) {
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(tempArrayColonne[colonna],font10B, x, tempY));
				}
				RptTesto testo = new RptTesto(tempArrayValori[colonna],font8, x, y);
				if(colonna==0 && testo.getLunghezza()>180){
					RptTesto[] tempTesto = testo.dividi(180,0);
					for(int k=0; k<tempTesto.length; k++) {
						if(k>0)	tempTesto[k].setX(tempTesto[k].getX()+RptTesto.getLunghezza("      ",font8));
						else y = tempTesto[tempTesto.length-1].getY();
						paginaEsitoCalcolo.aggiungiTesto(tempTesto[k]);
					}
				}
				else paginaEsitoCalcolo.aggiungiTesto(testo);
				// The name column is 230 wide and the others 70, so columns start at x 20, 250,
				// 320, 390 and 460.
				if(colonna == 0) x += 160;
				x += 70;
			}
			y += RptTesto.getAltezza(font8);
		}

		return y;
	}
}

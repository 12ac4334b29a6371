/*
 * Builds the main window from a menu bar, a non-floating toolbar and a BorderLayout content pane
 * whose centre holds one panel at a time. Every menu item and toolbar button is recorded in one
 * list and named "JMenuItem" plus its action command. abilitaComandi enables exactly the entries
 * whose names appear in a given list, so a menu item and the button with the same command switch
 * together. The constructor leaves only the operating-modes item enabled. Panels are swapped with
 * mostraPannello.
 */
package viewWin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/** Finestra principale: menu, barra strumenti e area in cui si alternano
 *  i pannelli dei controller attivi. */
public class FrmPrincipale extends JFrame {

	/**
	 * Public instance constant used as the initial title; settaTitolo can replace the title later.
	 */
	public final String TITOLO_FINESTRA = "Studi di settore";

	private JPanel jFrameContentPane = null;
	private JButton jToolBarButtonChiudi = null;
	/**
	 * Kept in insertion order; abilitaComandi matches entries only by component name, so entries
	 * that share a name are enabled or disabled as one.
	 */
	private Vector<AbstractButton> comandi = new Vector<AbstractButton>(); //voci di menu e pulsanti

	public FrmPrincipale() {
		super();
		setTitle(TITOLO_FINESTRA);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		jFrameContentPane = new JPanel(new BorderLayout());
		setContentPane(jFrameContentPane);

		JMenuBar menuBar = new JMenuBar();
		JMenu posizione = new JMenu("Posizione");
		aggiungiVoce(posizione, "Calcola", "Calcola");
		aggiungiVoce(posizione, "Riduzioni", "Riduzioni");
		aggiungiVoce(posizione, "Stampa", "Stampa");
		aggiungiVoce(posizione, "Stampa calcolo", "StampaCalcolo");
		aggiungiVoce(posizione, "Chiudi", "Chiudi");
		menuBar.add(posizione);
		JMenu guida = new JMenu("Guida");
		aggiungiVoce(guida, "Modalita' operative", "ModalitaOperative");
		aggiungiVoce(guida, "Istruzioni", "Istruzioni");
		aggiungiVoce(guida, "Cluster", "Cluster");
		aggiungiVoce(guida, "Territorialita'", "Territorialita");
		aggiungiVoce(guida, "Indici", "Indici");
		JMenu normalita = new JMenu("Normalita' economica");
		// The submenu itself goes into comandi under this name; unnamed, it would match no list
		// and abilitaComandi would always disable it.
		normalita.setName("JMenuItemNormalita");
		// aggiungiVoce names this item after its file-like command, and the next step replaces
		// that name.
		aggiungiVoce(normalita, "Nota metodologica", "info_nota-metodologica-ne.htm");
		// la nota si abilita insieme al suo menu
		normalita.getItem(0).setName("JMenuItemNormalita");
		comandi.addElement(normalita);
		guida.add(normalita);
		aggiungiVoce(guida, "Normalita' economica imprese", "NormalitaImprese");
		aggiungiVoce(guida, "Normalita' economica lavoro autonomo", "NormalitaAutonomo");
		menuBar.add(guida);
		setJMenuBar(menuBar);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// Only the Chiudi button is kept in a field; the other buttons are reachable through
		// getComandi.
		jToolBarButtonChiudi = aggiungiPulsante(toolBar, "Chiudi", "Chiudi");
		aggiungiPulsante(toolBar, "Calcola", "Calcola");
		aggiungiPulsante(toolBar, "Riduzioni", "Riduzioni");
		aggiungiPulsante(toolBar, "Stampa", "Stampa");
		aggiungiPulsante(toolBar, "Stampa calcolo", "StampaCalcolo");
		jFrameContentPane.add(toolBar, BorderLayout.NORTH);

		// With this one name, every registered entry except the operating-modes item starts
		// disabled, including all toolbar buttons (none uses that command); the top-level
		// Posizione and Guida menus are not in comandi and stay enabled.
		abilitaComandi(new String[] {"JMenuItemModalitaOperative"});
		setSize(1260, 860);
	}

	/**
	 * Adds the item to the menu and to comandi; for example, the command "StampaCalcolo" gives the
	 * name "JMenuItemStampaCalcolo", which abilitaComandi matches.
	 */
	private void aggiungiVoce(JMenu menu, String testo, String comando) {
		JMenuItem voce = new JMenuItem(testo);
		voce.setActionCommand(comando);
		voce.setName("JMenuItem" + comando);
		menu.add(voce);
		comandi.addElement(voce);
	}

	private JButton aggiungiPulsante(JToolBar toolBar, String testo, String comando) {
		JButton pulsante = new JButton(testo);
		pulsante.setActionCommand(comando);
		// il pulsante e' abilitato insieme alla voce di menu dello stesso comando
		pulsante.setName("JMenuItem" + comando);
		toolBar.add(pulsante);
		comandi.addElement(pulsante);
		return pulsante;
	}

	/** Abilita le sole voci di menu (e i pulsanti corrispondenti) elencate */
	public void abilitaComandi(String[] nomi) {
		// Every entry is set, so a name left out disables that entry rather than leaving it as it
		// was; an empty array disables them all.
		List<String> elenco = Arrays.asList(nomi);
		for (AbstractButton comando : comandi)
			comando.setEnabled(elenco.contains(comando.getName()));
	}

	/** Voci di menu e pulsanti della barra strumenti */
	public Vector<AbstractButton> getComandi() {
		// Returns the live vector, not a copy, so anything the caller adds is also handled by
		// abilitaComandi.
		return comandi;
	}

	/** Mostra il pannello del controller attivo al posto del precedente */
	public void mostraPannello(Component pannello) {
		// The cast holds because the constructor installed a BorderLayout; the old panel is found
		// through the layout because the pane also holds the toolbar in NORTH.
		BorderLayout layout = (BorderLayout)jFrameContentPane.getLayout();
		Component vecchio = layout.getLayoutComponent(BorderLayout.CENTER);
		if (vecchio != null)
			jFrameContentPane.remove(vecchio);
		// A null panel just leaves the centre empty.
		if (pannello != null)
			jFrameContentPane.add(pannello, BorderLayout.CENTER);
		// The pane changes while the frame may already be showing, so without revalidate and
		// repaint the old panel could stay on screen.
		jFrameContentPane.revalidate();
		jFrameContentPane.repaint();
	}

	public JPanel getJFrameContentPane() {
		return jFrameContentPane;
	}

	public JButton giveJToolBarButtonChiudi() {
		return jToolBarButtonChiudi;
	}

	public void settaTitolo(String titolo) {
		setTitle(titolo);
	}
}

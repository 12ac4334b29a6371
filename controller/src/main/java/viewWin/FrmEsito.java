/*
 * Builds the result panel of the Esito module: a JTabbedPane of seven fixed tabs whose value
 * labels start empty and are reached through getters, so the caller can fill, show or hide them.
 * Each tab is a scrollable column of Griglia sections, which are small GridBagLayout panels filled
 * row by row. Warning buttons are created hidden in errorButtonHash under string keys. When
 * clicked, a button looks up its HTML detail in the map given to setDettaglioWarning. An extra
 * Ricalcolo tab is built on demand from the values set by setNumVariabiliRicalcolo and
 * setInfoCampiRicalcoloVect, and closing it reselects the tab that was showing before.
 */
package viewWin;

import beansView.GericoTextField;

import common.IConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import modelSession.Esito;

/** Pannello del modulo "Esito": un JTabbedPane con le schede, in quest'ordine, Analisi
 *  discriminante, Coerenza, Analisi normalita', Normalita' economica, Risultati, Riduzioni,
 *  Territorialita' (EsitoCtrl rimuove le schede per indice contando su quest'ordine).
 *  Le etichette dei valori sono vuote: le riempie EsitoCtrl. */
public class FrmEsito extends JPanel {

	/** Chiavi dei bottoni di errore della scheda di analisi (oltre a "Prestazione"+i). */
	private static final String[] CHIAVI_ERRORE = {"CostoDelVenduto", "ValAgg", "Mol", "ValBeniStrum",
		"Compensi", "OneriDiversi", "ConsumiEnerg", "ValBeniStrumFin", "ValBeniStrumNFin", "CostiCarb",
		"CompNegative", "NumeroOre", "NumeroGiorni"};
	/**
	 * One Insets object is shared by every cell that Griglia.riga adds, so changing it changes the
	 * spacing of all grid rows; titolo rows use their own larger top inset instead.
	 */
	private static final Insets MARGINI = new Insets(2, 4, 2, 4);

	/**
	 * Kept only for the getters; the constructor also uses the parameters directly to size the
	 * label vectors.
	 */
	private final int numGruppiOmogenei, numIndNormalita, numPrestazioni;
	/**
	 * Chosen once in the constructor and reused in the text of several labels and headers,
	 * lower-cased inside sentences, for example "Maggior compenso".
	 */
	private final String ricavoOCompenso; // "Ricavo" oppure "Compenso" (quadro G)
	private final JTabbedPane jTabbedPane = new JTabbedPane();
	/**
	 * Holds one button per key: the thirteen CHIAVI_ERRORE keys plus "Prestazione0" up to
	 * "Prestazione" + (numPrestazioni + 1) when there are prestazioni; every button starts hidden.
	 */
	private final Hashtable<String, JButton> errorButtonHash = new Hashtable<String, JButton>();
	/**
	 * Stays null until setDettaglioWarning is called; until then, and for keys missing from the
	 * map, clicking an error button opens nothing.
	 */
	private Hashtable<?, ?> dettaglioWarning = null;

	// Analisi discriminante
	private final Vector<JLabel> gruppiOmogeneiVect, labelProbVect, labelIstoValoreVect, labelIstoSfondoVect;
	/**
	 * One constraint object per discriminant row: the value label goes in column 0 with weightx 0,
	 * and the background label goes in column 1 with weightx 1. The histogram panels are left
	 * empty here; these objects are exposed so the labels can be added with them later.
	 */
	private final Vector<GridBagConstraints> constraintsLabelIstoValoreVect = new Vector<GridBagConstraints>();
	private final Vector<GridBagConstraints> constraintsLabelIstoSfondoVect = new Vector<GridBagConstraints>();
	private final Vector<JPanel> panelIstoVect = new Vector<JPanel>();
	// Coerenza e Normalita' economica
	private final Vector<JLabel> nomeIndicatoreCoVect, labelValoreCalcolatoCoVect, labelValoreMinimoCoVect,
		labelValoreMassimoCoVect, coerenteVect;
	/**
	 * In the "Normalita' economica" table the columns map as follows: labelValoreMinimoNormVect
	 * sits under "Valore di riferimento", labelValoreCalcolatoNormVect under "Valore calcolato"
	 * and labelValoreMassimoNormVect under "Maggior ricavo/compenso".
	 */
	private final Vector<JLabel> nomeIndicatoreNormVect, labelValoreMinimoNormVect, labelValoreCalcolatoNormVect,
		labelValoreMassimoNormVect, normaleVect;
	// Analisi normalita': prospetto imprese
	private final JLabel jLabelRicaviVal = val(), jLabelAdeguamentoVal = val(), jLabelAggiVal = val(),
		jLabelTotRicaviVal = val(), jLabelCostoDelVendutoVal = val(), jLabelSpeseAcquisiVal = val(),
		jLabelAltriCostiVal = val(), jLabelCostiTerziVal = val(), jLabelOneriDiversiVal = val(),
		jLabelValAggVal = val(), jLabelSpeseLavDipVal = val(), jLabelMolVal = val(), jLabelAmmorEAccanVal = val(),
		jLabelRisGestVal = val(), jLabelUtiliVal = val(), jLabelRedditoImprVal = val(), jLabelValBeniStrumVal1 = val(),
		jLabelValBeniStrum1 = new JLabel("VALORE DEI BENI STRUMENTALI");
	/**
	 * These labels are built hidden through nasc. GridBagLayout skips invisible components, so
	 * their rows take no space until the caller makes them visible.
	 */
	private final JLabel jLabelConsumiEnerg = nasc(new JLabel("Consumi di energia elettrica")),
		jLabelConsumiEnergVal = nasc(val()), jLabelCostiCarb = nasc(new JLabel("Costi per carburanti e lubrificanti")),
		jLabelCostiCarbVal = nasc(val()), jLabelValBeniStrumVal2 = nasc(val()), jLabelCostoBeniNFinVal = nasc(val()),
		jLabelValBeniStrum3 = nasc(new JLabel("VALORE DEI BENI STRUMENTALI MOBILI RELATIVO A BENI ACQUISITI IN LOCAZIONE FINANZIARIA")),
		jLabelValBeniStrum2 = nasc(new JLabel("CANONI PER BENI MOBILI ACQUISITI IN LOCAZIONE NON FINANZIARIA")),
		jLabelContrOrd = nasc(new JLabel("Contributi ordinari in conto esercizio")), jLabelContrOrdVal = nasc(val());
	// Analisi normalita': prospetto professionisti
	private final JLabel jLabelCompensiVal = val(), jLabelAltriProventiVal = val(), jLabelTotCompensiVal = val(),
		jLabelSpesePrestVal = val(), jLabelSpesePrestCoCoCoVal = val(), jLabelCompensiTerziVal = val(),
		jLabelConsumiVal = val(), jLabelAltreSpeseVal = val(), jLabelAmmortVal = val(), jLabelAltreCompNegVal = val(),
		jLabelCostiTotVal = val(), jLabelGestStraordVal = val(), jLabelReddPerdVal = val(),
		jLabelNumeroOre = nasc(new JLabel("Numero delle ore lavorate dal professionista")), jLabelNumeroOreVal = nasc(val()),
		jLabelNumeroGiorni = nasc(new JLabel("Numero delle giornate lavorate dal professionista")),
		jLabelNumeroGiorniVal = nasc(val());
	// Analisi normalita': avvisi
	private final JLabel jLabelCostoDelVendutoError = avviso(), jLabelValAggError = avviso(), jLabelMolError = avviso(),
		jLabelValBeniStrumError1 = avviso(), jLabelValBeniStrumError2 = avviso(), jLabelValBeniStrumError3 = avviso(),
		jLabelCompensiError = avviso(), jLabelOneriDiversiError = avviso(), jLabelConsumiEnergError = avviso(),
		jLabelCostiCarbError = avviso(), jLabelCompNegativeError = avviso(), jLabelNumeroOreError = avviso(),
		jLabelNumeroGiorniError = avviso();
	// Analisi normalita': prestazioni (studi UK)
	private final Vector<JLabel> prestazioneVect, prestazioneValVect, prestazioneErrorVect;
	// Risultati
	private final JLabel jLabelAnalisiCongruitaTitle = tit("ANALISI DELLA CONGRUITA'"), jLabelRicaviDichDidasc = new JLabel(),
		jLabelRicaviDichValue = val(), jLabelMessaggioCongruita = new JLabel("CONGRUO", SwingConstants.CENTER),
		jLabelRicaviPuntualeValue = val(), jLabelRicaviMinimiValue = val(), jLabelRicavoPuntuale, jLabelRicavoMinimo,
		jLabelRicavoPuntualeCongrNormVal = val(), jLabelRicavoMinimoCongrNormVal = val(),
		jLabelRicavoPuntualeReload = val(), jLabelRicavoMinimoReload = val(),
		jLabelValoriAdeguamento = tit("VALORI DI ADEGUAMENTO "), jLabelCorrCrisi2 = tit(""),
		jLabelCorr1 = new JLabel("Correttivo materie prime"), jLabelCorr2 = new JLabel("Correttivo congiunturale di settore"),
		jLabelCorr3 = new JLabel("Correttivo congiunturale individuale"), jLabelCorr1Val = val(), jLabelCorr2Val = val(),
		jLabelCorr3Val = val(), jLabelRicPuntCorr, jLabelRicPuntCorrVal = val(), jLabelRicPuntCorrReload = val(),
		jLabelRicMinCorr, jLabelRicMinCorrVal = val(), jLabelRicMinCorrReload = val(),
		jLabelMAggRicPuntIVA = new JLabel("Maggior volume di affari ai fini dell'IVA"), jLabelMAggRicPuntIVAVal = val(),
		jLabelMAggRicPuntIVAReload = val(), jLabelMAggRicPuntIRAP, jLabelMAggRicPuntIRAPVal = val(),
		jLabelMAggRicPuntIRAPReload = val(), jLabelIVA = tit("IVA"), jLabelSott7 = new JLabel(),
		jLabelAliquotaMedia = new JLabel("Aliquota media (%)"), jLabelAliquotaMediaVal = val(),
		jLabelIVADovutaStimato = new JLabel("IVA relativa al maggior volume d'affari stimato"),
		jLabelIVADovutaStimatoVal = val(), jLabelIVADovutaStimatoReload = val();
	/**
	 * Sized numIndNormalita. Row i of the normality grid uses element i of these three vectors
	 * together with element i of the Ricalcolo buttons and of the "Non applico" boxes.
	 */
	private final Vector<JLabel> risCongrNormIndVet, risCongrNormValVet, risCongrNormRicalcoloValVet;
	/**
	 * Filled in the constructor loop in the same order as the indicator rows, so the index of a
	 * button identifies its indicator.
	 */
	private final Vector<JButton> risCongrNormRicalcoloVet = new Vector<JButton>();
	/**
	 * One "Non applico" box per normality indicator, with the same indexing as
	 * risCongrNormRicalcoloVet.
	 */
	private final Vector<JCheckBox> risCongrNormNonApplicoVet = new Vector<JCheckBox>();
	/**
	 * Carries the action command "NonAdeguamento", and its initial selection comes from the
	 * adeguato constructor argument.
	 */
	private final JCheckBox jCheckBoxNonAdeguamento = new JCheckBox("Non adeguamento alle risultanze della normalita' economica");
	/**
	 * areaNormalita stacks the indicator grid and areaRisultatiCongrNorm, so hiding it hides both;
	 * areaCorrettiviCrisi is a separate section that starts hidden.
	 */
	private final JPanel areaNormalita = new JPanel(), areaRisultatiCongrNorm, areaCorrettiviCrisi;
	// Riduzioni
	private final JLabel jLabelRiduzioniTitle = tit("RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI"),
		jLabelRiduzione1, jLabelRiduzione1Val = val(), jLabelRiduzione2, jLabelRiduzione2Val = val();
	// Territorialita'
	private final JLabel jLabelTitleTerrCom = nasc(new JLabel()), jLabelDescrTerrCom = nasc(val()),
		jLabelTitleTerrProv = nasc(new JLabel()), jLabelDescrTerrProv = nasc(val()),
		jLabelTitleTerrReg = nasc(new JLabel()), jLabelDescrTerrReg = nasc(val());
	/**
	 * Keyed by the livelloTerr of each ponderated level. Each key holds the cluster description
	 * labels of that level's table, with numCluster entries.
	 */
	private final Hashtable<String, Vector<JLabel>> descrClusterTerrHash = new Hashtable<String, Vector<JLabel>>();
	/**
	 * Same keys and sizes as descrClusterTerrHash; element i is the value cell next to description
	 * i.
	 */
	private final Hashtable<String, Vector<JLabel>> valClusterTerrHash = new Hashtable<String, Vector<JLabel>>();
	// Pannello di ricalcolo della normalita' (scheda aggiunta a richiesta)
	private int numVariabiliRicalcolo = 0;
	/**
	 * May be null or shorter than numVariabiliRicalcolo; rows without matching info get an empty
	 * field code.
	 */
	private Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = null;
	/**
	 * Replaced by new vectors every time the Ricalcolo tab is rebuilt, so references obtained
	 * before a rebuild point to labels that are no longer shown.
	 */
	private Vector<JLabel> variabileCalcoloValDicVect = new Vector<JLabel>(), jLabelImportoVect = new Vector<JLabel>();
	private Vector<GericoTextField> gericoTextFieldValRicalcoloVect = new Vector<GericoTextField>();
	/**
	 * Both stay null until the Ricalcolo tab is first built and are then created together. This is
	 * why disabilitaComponentiGrafici checks only jButtonRicalcola before disabling both.
	 */
	private JButton jButtonRicalcola = null, jButtonRipristina = null;
	/**
	 * These result labels are created once and moved into each rebuilt Ricalcolo grid, so their
	 * text survives a rebuild.
	 */
	private final JLabel jLabelTitoloRN = tit(""), jLabelValoreCalcolatoValRN = val(), jLabelValoreRiferimentoValRN = val(),
		jLabelMaggiorRicavoValRN = val(), jLabelRisultatoValRN = val(), jLabelValoreRicalcolatoRN = val(),
		jLabelRiferimentoRicalcolatoValRN = val(), jLabelMaggiorRicavoRicalcolatoRN = val(),
		jLabelRisultatoRicalcolatoRN = val();
	/**
	 * A non-null pannelloRicalcolo means the Ricalcolo tab is in the pane. schedaPrecedente is
	 * recorded only when the tab is opened from the closed state, not on rebuilds.
	 */
	private Component pannelloRicalcolo = null, schedaPrecedente = null;

	/** Costruisce il pannello con le righe dimensionate sui conteggi ricevuti.
	 *  @param terrPondParams livelli di territorialita' ponderata (null o vuoto se assente)
	 *  @param adeguato true se la posizione ha gia' un indicatore non applicato o ricalcolato:
	 *  la casella di non adeguamento parte selezionata */
	public FrmEsito(int numGruppiOmogenei, int numIndicatoriCoerenza, int numIndNormalita,
			Esito.myTerrPondParam[] terrPondParams, boolean isTerrSempl, boolean isStudio2008,
			boolean isQuadroG, boolean adeguato, int numPrestazioni) {
		// BorderLayout lets the tabbed pane, added at CENTER at the end of the constructor, fill
		// the whole panel.
		super(new BorderLayout());
		this.numGruppiOmogenei = numGruppiOmogenei;
		this.numIndNormalita = numIndNormalita;
		this.numPrestazioni = numPrestazioni;
		// isQuadroG switches every label built below between the "Compenso" and "Ricavo" wording.
		ricavoOCompenso = isQuadroG ? "Compenso" : "Ricavo";
		jLabelRicavoPuntuale = new JLabel(ricavoOCompenso + " puntuale");
		jLabelRicavoMinimo = new JLabel(ricavoOCompenso + " minimo");
		jLabelRicPuntCorr = new JLabel(ricavoOCompenso + " puntuale");
		jLabelRicMinCorr = new JLabel(ricavoOCompenso + " minimo");
		jLabelMAggRicPuntIRAP = new JLabel("Maggior " + ricavoOCompenso.toLowerCase() + " ai fini delle Imposte Dirette e dell'IRAP");
		jLabelRiduzione1 = new JLabel("Riduzione del " + ricavoOCompenso.toLowerCase() + " puntuale");
		jLabelRiduzione2 = new JLabel("Riduzione del " + ricavoOCompenso.toLowerCase() + " minimo");
		// The congruity banner is opaque so that its green background paints, and it shows white
		// bold text at 14 points; it starts with the text "CONGRUO".
		jLabelMessaggioCongruita.setOpaque(true);
		jLabelMessaggioCongruita.setBackground(new Color(40, 150, 60));
		jLabelMessaggioCongruita.setForeground(Color.WHITE);
		jLabelMessaggioCongruita.setFont(jLabelMessaggioCongruita.getFont().deriveFont(Font.BOLD, 14f));
		jLabelRicaviDichDidasc.setFont(jLabelRicaviDichDidasc.getFont().deriveFont(Font.PLAIN, 10f));
		// A one-pixel gray bottom border draws a separator line under the IVA subtitle.
		jLabelSott7.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
		jCheckBoxNonAdeguamento.setActionCommand("NonAdeguamento");
		// Starts selected when the position already has an indicator that is not applied or has
		// been recalculated.
		jCheckBoxNonAdeguamento.setSelected(adeguato);
		// Must run before the prospetti are built. errore() returns null for a key without a
		// button, and Griglia.riga silently skips null cells.
		for (String chiave : CHIAVI_ERRORE) {
			creaBottoneErrore(chiave);
		}
		// With prestazioni there are two more rows than prestazioni: 3 prestazioni give 5 rows and
		// buttons "Prestazione0" to "Prestazione4", while 0 gives no rows at all.
		int numRighePrestazioni = numPrestazioni > 0 ? numPrestazioni + 2 : 0;
		// Each row gets its own error button, keyed by row index, matching the key that
		// prospettoPrestazioni asks for.
		for (int i = 0; i < numRighePrestazioni; i++) {
			creaBottoneErrore("Prestazione" + i);
		}

		// Names and probabilities of the homogeneous groups, one pair per group, shown in the
		// first two columns of the discriminant grid.
		gruppiOmogeneiVect = etichette(numGruppiOmogenei);
		labelProbVect = etichette(numGruppiOmogenei);
		// The dark blue bar labels and the light gray background labels are opaque, so their
		// colour shows once they are placed in a histogram panel.
		labelIstoValoreVect = istogramma(numGruppiOmogenei, new Color(30, 90, 170));
		labelIstoSfondoVect = istogramma(numGruppiOmogenei, new Color(225, 225, 225));
		// The third header cell is null, leaving the column above the histograms empty.
		Griglia disc = new Griglia("ANALISI DISCRIMINANTE").riga(tit("Gruppi omogenei"), tit("Probabilita'"), null);
		for (int i = 0; i < numGruppiOmogenei; i++) {
			JPanel isto = new JPanel(new GridBagLayout());
			// The fixed preferred size of 250 x 16 gives every histogram bar the same total length
			// to share between value and background.
			isto.setPreferredSize(new Dimension(250, 16));
			panelIstoVect.add(isto);
			constraintsLabelIstoValoreVect.add(new GridBagConstraints(0, 0, 1, 1, 0, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			// weightx 1 on the background column makes it absorb all leftover width, while the
			// value column keeps its preferred width.
			constraintsLabelIstoSfondoVect.add(new GridBagConstraints(1, 0, 1, 1, 1, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			disc.riga(gruppiOmogeneiVect.get(i), labelProbVect.get(i), isto);
		}
		// Tabs are appended in call order, so this one is index 0 and the following calls give
		// indexes 1 to 6.
		scheda("Analisi discriminante", disc);

		nomeIndicatoreCoVect = etichette(numIndicatoriCoerenza);
		labelValoreCalcolatoCoVect = etichette(numIndicatoriCoerenza);
		labelValoreMinimoCoVect = etichette(numIndicatoriCoerenza);
		labelValoreMassimoCoVect = etichette(numIndicatoriCoerenza);
		coerenteVect = etichette(numIndicatoriCoerenza);
		// tabella builds one row per element of the first vector; all five vectors have
		// numIndicatoriCoerenza entries.
		scheda("Coerenza", tabella("INDICI DI COERENZA", new String[] {"Nome indice", "Valore calcolato",
			"Valore minimo", "Valore massimo", "Esito"}, nomeIndicatoreCoVect, labelValoreCalcolatoCoVect,
			labelValoreMinimoCoVect, labelValoreMassimoCoVect, coerenteVect));

		// All three prestazione vectors have numRighePrestazioni entries, and each entry pairs
		// with the button "Prestazione" + i.
		prestazioneVect = etichette(numRighePrestazioni);
		prestazioneValVect = etichette(numRighePrestazioni);
		prestazioneErrorVect = new Vector<JLabel>();
		for (int i = 0; i < numRighePrestazioni; i++) {
			prestazioneErrorVect.add(avviso());
		}
		// Only one prospetto is built per panel. This matters because both prospetti add the same
		// shared components (jLabelAdeguamentoVal, the ValBeniStrum labels and button), and a
		// Swing component can have a single parent.
		scheda("Analisi normalita'", numPrestazioni > 0 ? prospettoPrestazioni()
				: isQuadroG ? prospettoProfessionisti() : prospettoImprese());

		nomeIndicatoreNormVect = etichette(numIndNormalita);
		labelValoreMinimoNormVect = etichette(numIndNormalita);
		labelValoreCalcolatoNormVect = etichette(numIndNormalita);
		labelValoreMassimoNormVect = etichette(numIndNormalita);
		normaleVect = etichette(numIndNormalita);
		// The column header names the indicators' extra revenue "Maggior ricavo" or "Maggior
		// compenso" according to ricavoOCompenso.
		scheda("Normalita' economica", tabella("INDICATORI DI NORMALITA' ECONOMICA", new String[] {"Nome indice",
			"Valore di riferimento", "Valore calcolato", "Maggior " + ricavoOCompenso.toLowerCase(), "Esito"}, nomeIndicatoreNormVect,
			labelValoreMinimoNormVect, labelValoreCalcolatoNormVect, labelValoreMassimoNormVect, normaleVect));

		risCongrNormIndVet = etichette(numIndNormalita);
		risCongrNormValVet = etichette(numIndNormalita);
		risCongrNormRicalcoloValVet = etichette(numIndNormalita);
		// titolo rows span the whole width, which lets the note under the declared amount and the
		// congruity banner stretch across the grid.
		Griglia congr = new Griglia(null).titolo(jLabelAnalisiCongruitaTitle)
			.riga(new JLabel((isQuadroG ? "Compensi" : "Ricavi") + " dichiarati ai fini della congruita'"), jLabelRicaviDichValue)
			.titolo(jLabelRicaviDichDidasc).titolo(jLabelMessaggioCongruita)
			.riga(new JLabel("Valore puntuale"), jLabelRicaviPuntualeValue)
			.riga(new JLabel("Valore minimo"), jLabelRicaviMinimiValue);
		// Five columns: the two trailing null headers leave space for the Ricalcolo button and the
		// "Non applico" box of each row.
		Griglia norm = new Griglia("ANALISI DELLA NORMALITA' ECONOMICA")
			.riga(tit("Indicatore"), tit("Maggior " + ricavoOCompenso.toLowerCase()), tit("Valore ricalcolato"), null, null);
		for (int i = 0; i < numIndNormalita; i++) {
			JButton ricalcolo = new JButton("Ricalcolo");
			// Hidden unless isStudio2008. The button still takes its index in
			// risCongrNormRicalcoloVet, so indexes match the indicators in either case.
			ricalcolo.setVisible(isStudio2008);
			risCongrNormRicalcoloVet.add(ricalcolo);
			risCongrNormNonApplicoVet.add(new JCheckBox("Non applico"));
			norm.riga(risCongrNormIndVet.get(i), risCongrNormValVet.get(i), risCongrNormRicalcoloValVet.get(i),
					ricalcolo, risCongrNormNonApplicoVet.get(i));
		}
		// The non-adeguamento box is added after all indicator rows, across the full width, as the
		// last row of the grid.
		norm.titolo(jCheckBoxNonAdeguamento);
		// BoxLayout on the Y axis stacks the indicator grid and the results grid in areaNormalita.
		areaNormalita.setLayout(new BoxLayout(areaNormalita, BoxLayout.Y_AXIS));
		areaNormalita.add(norm);
		// The first cell of the header row is null so that "Valore" and "Valore ricalcolato" line
		// up over columns 1 and 2.
		areaRisultatiCongrNorm = new Griglia("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DELLA NORMALITA' ECONOMICA")
			.riga(null, tit("Valore"), tit("Valore ricalcolato"))
			.riga(jLabelRicavoPuntuale, jLabelRicavoPuntualeCongrNormVal, jLabelRicavoPuntualeReload)
			.riga(jLabelRicavoMinimo, jLabelRicavoMinimoCongrNormVal, jLabelRicavoMinimoReload);
		areaNormalita.add(areaRisultatiCongrNorm);
		// The three correttivo rows fill only two columns. The puntuale and minimo rows also fill
		// the "Valore ricalcolato" column.
		areaCorrettiviCrisi = new Griglia(null).titolo(jLabelCorrCrisi2)
			.riga(null, tit("Valore"), tit("Valore ricalcolato"))
			.riga(jLabelCorr1, jLabelCorr1Val).riga(jLabelCorr2, jLabelCorr2Val).riga(jLabelCorr3, jLabelCorr3Val)
			.riga(jLabelRicPuntCorr, jLabelRicPuntCorrVal, jLabelRicPuntCorrReload)
			.riga(jLabelRicMinCorr, jLabelRicMinCorrVal, jLabelRicMinCorrReload);
		// Starts hidden; setAreaCorrettiviCrisiVisible shows it.
		areaCorrettiviCrisi.setVisible(false);
		Griglia adeg = new Griglia(null).titolo(jLabelValoriAdeguamento)
			.riga(null, tit("Valore"), tit("Valore ricalcolato"))
			.riga(jLabelMAggRicPuntIVA, jLabelMAggRicPuntIVAVal, jLabelMAggRicPuntIVAReload)
			.riga(jLabelMAggRicPuntIRAP, jLabelMAggRicPuntIRAPVal, jLabelMAggRicPuntIRAPReload)
			.titolo(jLabelIVA).titolo(jLabelSott7)
			.riga(jLabelAliquotaMedia, jLabelAliquotaMediaVal)
			.riga(jLabelIVADovutaStimato, jLabelIVADovutaStimatoVal, jLabelIVADovutaStimatoReload);
		// Four sections stacked from top to bottom: congruity, normality area, crisis correctives,
		// adjustment values.
		scheda("Risultati", congr, areaNormalita, areaCorrettiviCrisi, adeg);

		scheda("Riduzioni", new Griglia(null).titolo(jLabelRiduzioniTitle)
			.riga(jLabelRiduzione1, jLabelRiduzione1Val).riga(jLabelRiduzione2, jLabelRiduzione2Val));

		// May stay empty; the Territorialita' tab is still added, so the tab count and order never
		// change.
		Vector<Component> terr = new Vector<Component>();
		// The simplified territoriality grid holds three rows (comune, provincia, regione) whose
		// labels all start hidden.
		if (isTerrSempl) {
			terr.add(new Griglia("TERRITORIALITA'").riga(jLabelTitleTerrCom, jLabelDescrTerrCom)
				.riga(jLabelTitleTerrProv, jLabelDescrTerrProv).riga(jLabelTitleTerrReg, jLabelDescrTerrReg));
		}
		if (terrPondParams != null) {
			for (Esito.myTerrPondParam p : terrPondParams) {
				// l'array puo' arrivare non ancora valorizzato
				if (p == null || p.livelloTerr == null || p.numCluster == null) {
					continue;
				}
				// A numCluster that is not an integer throws NumberFormatException out of the
				// constructor; the trim allows surrounding spaces.
				int n = Integer.parseInt(p.numCluster.trim());
				Vector<JLabel> descr = etichette(n), valori = etichette(n);
				// A repeated livelloTerr replaces the vectors stored under that key, while the
				// table built earlier for it stays in the tab.
				descrClusterTerrHash.put(p.livelloTerr, descr);
				valClusterTerrHash.put(p.livelloTerr, valori);
				// Each level becomes a two-column table titled with its tipoTerr.
				terr.add(tabella(p.tipoTerr, new String[] {"Cluster territoriale", "Valore"}, descr, valori));
			}
		}
		// An empty array gives a tab holding an empty column.
		scheda("Territorialita'", terr.toArray(new Component[0]));
		add(jTabbedPane, BorderLayout.CENTER);
	}

	/** Prospetto economico delle imprese, con gli avvisi di normalita' accanto alle voci. */
	private Component prospettoImprese() {
		// Rows with four cells put the warning text and the hidden error button after the amount.
		// Consumi, carburanti, beni in locazione and contributi rows use labels that start hidden.
		return new Griglia("PROSPETTO ECONOMICO")
			.riga(new JLabel("Ricavi dichiarati ai fini della congruita'"), jLabelRicaviVal)
			.riga(new JLabel("Adeguamento agli Studi di Settore"), jLabelAdeguamentoVal)
			.riga(new JLabel("Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso"), jLabelAggiVal)
			.riga(tit("TOTALE RICAVI DA GESTIONE CARATTERISTICA"), jLabelTotRicaviVal)
			.riga(new JLabel("Costo del venduto e costo per la produzione dei servizi"), jLabelCostoDelVendutoVal,
					jLabelCostoDelVendutoError, errore("CostoDelVenduto"))
			.riga(new JLabel("Spese per acquisti di servizi"), jLabelSpeseAcquisiVal)
			.riga(new JLabel("Altri costi per servizi"), jLabelAltriCostiVal)
			.riga(new JLabel("Costi per il godimento di beni di terzi"), jLabelCostiTerziVal)
			.riga(new JLabel("Oneri diversi di gestione ed altre componenti negative"), jLabelOneriDiversiVal,
					jLabelOneriDiversiError, errore("OneriDiversi"))
			.riga(jLabelConsumiEnerg, jLabelConsumiEnergVal, jLabelConsumiEnergError, errore("ConsumiEnerg"))
			.riga(tit("VALORE AGGIUNTO"), jLabelValAggVal, jLabelValAggError, errore("ValAgg"))
			.riga(new JLabel("Spese per lavoro dipendente"), jLabelSpeseLavDipVal)
			.riga(tit("MARGINE OPERATIVO LORDO"), jLabelMolVal, jLabelMolError, errore("Mol"))
			.riga(new JLabel("Ammortamenti e accantonamenti"), jLabelAmmorEAccanVal)
			.riga(new JLabel("Risultato della gestione finanziaria e straordinaria"), jLabelRisGestVal)
			.riga(new JLabel("Utili spettanti agli associati in partecipazione con apporti di solo lavoro"), jLabelUtiliVal)
			.riga(tit("REDDITO D'IMPRESA"), jLabelRedditoImprVal)
			.riga(jLabelValBeniStrum1, jLabelValBeniStrumVal1, jLabelValBeniStrumError1, errore("ValBeniStrum"))
			.riga(jLabelValBeniStrum3, jLabelValBeniStrumVal2, jLabelValBeniStrumError2, errore("ValBeniStrumFin"))
			.riga(jLabelValBeniStrum2, jLabelCostoBeniNFinVal, jLabelValBeniStrumError3, errore("ValBeniStrumNFin"))
			.riga(jLabelCostiCarb, jLabelCostiCarbVal, jLabelCostiCarbError, errore("CostiCarb"))
			.riga(jLabelContrOrd, jLabelContrOrdVal);
	}

	/** Prospetto economico dei professionisti (quadro G). */
	private Component prospettoProfessionisti() {
		// Shares jLabelAdeguamentoVal and the ValBeniStrum row with prospettoImprese; the hours
		// and days rows start hidden.
		return new Griglia("PROSPETTO ECONOMICO")
			.riga(new JLabel("Compensi dichiarati"), jLabelCompensiVal, jLabelCompensiError, errore("Compensi"))
			.riga(new JLabel("Adeguamento agli Studi di Settore"), jLabelAdeguamentoVal)
			.riga(new JLabel("Altri proventi lordi"), jLabelAltriProventiVal)
			.riga(tit("COMPENSI TOTALI"), jLabelTotCompensiVal)
			.riga(new JLabel("Spese per prestazioni di lavoro dipendente"), jLabelSpesePrestVal)
			.riga(new JLabel("Spese per prestazioni di collaborazione coordinata e continuativa"), jLabelSpesePrestCoCoCoVal)
			.riga(new JLabel("Compensi corrisposti a terzi per prestazioni afferenti l'attivita'"), jLabelCompensiTerziVal)
			.riga(new JLabel("Consumi"), jLabelConsumiVal)
			.riga(new JLabel("Altre spese"), jLabelAltreSpeseVal)
			.riga(new JLabel("Ammortamenti"), jLabelAmmortVal)
			.riga(new JLabel("Altre componenti negative"), jLabelAltreCompNegVal, jLabelCompNegativeError, errore("CompNegative"))
			.riga(tit("COSTI TOTALI"), jLabelCostiTotVal)
			.riga(new JLabel("Gestione straordinaria (plusvalenze - minusvalenze patrimoniali)"), jLabelGestStraordVal)
			.riga(tit("REDDITO (O PERDITA) DELLE ATTIVITA' PROFESSIONALI E ARTISTICHE"), jLabelReddPerdVal)
			.riga(jLabelValBeniStrum1, jLabelValBeniStrumVal1, jLabelValBeniStrumError1, errore("ValBeniStrum"))
			.riga(jLabelNumeroOre, jLabelNumeroOreVal, jLabelNumeroOreError, errore("NumeroOre"))
			.riga(jLabelNumeroGiorni, jLabelNumeroGiorniVal, jLabelNumeroGiorniError, errore("NumeroGiorni"));
	}

	/** Riepilogo delle prestazioni (studi UK): una riga per prestazione, avvisi per indice NE. */
	private Component prospettoPrestazioni() {
		// The two null header cells leave the warning and button columns without a title.
		Griglia g = new Griglia("RIEPILOGO DELLE PRESTAZIONI").riga(tit("Prestazione"), tit("Valore dichiarato"), null, null);
		// The loop runs over numRighePrestazioni rows, and each row asks for the button created
		// under the same "Prestazione" + i key.
		for (int i = 0; i < prestazioneVect.size(); i++) {
			g.riga(prestazioneVect.get(i), prestazioneValVect.get(i), prestazioneErrorVect.get(i), errore("Prestazione" + i));
		}
		return g;
	}

	/** Crea il bottone (nascosto) che apre il dettaglio dell'avviso registrato sotto la chiave. */
	private void creaBottoneErrore(final String chiave) {
		// The button shows "?" with the warning icon from IConst.ICONA_ATTENZ.
		JButton b = new JButton("?", new ImageIcon(IConst.ICONA_ATTENZ));
		b.setToolTipText("Dettaglio del calcolo");
		b.setMargin(new Insets(0, 2, 0, 2));
		// Hidden so that its grid cell takes no space until the caller shows it for a warning.
		b.setVisible(false);
		// The lambda keeps only the key and reads dettaglioWarning at click time, so
		// setDettaglioWarning may be called after construction.
		b.addActionListener(e -> mostraDettaglio(chiave));
		errorButtonHash.put(chiave, b);
	}

	private JButton errore(String chiave) {
		// Returns null for an unknown key, and Griglia.riga then leaves that cell empty.
		return errorButtonHash.get(chiave);
	}

	/** Apre una finestra non modale con il dettaglio HTML passato da setDettaglioWarning. */
	private void mostraDettaglio(String chiave) {
		// Nothing opens when no map has been set or the map has no entry for this key; the value
		// is shown through its toString.
		Object html = dettaglioWarning == null ? null : dettaglioWarning.get(chiave);
		if (html == null) {
			return;
		}
		// The HTML is rendered by a JEditorPane with editing turned off.
		JEditorPane testo = new JEditorPane("text/html", html.toString());
		testo.setEditable(false);
		// Modeless, so the user can keep working on the panel while the detail is open.
		JDialog finestra = new JDialog(SwingUtilities.getWindowAncestor(this), "Dettaglio normalita' economica",
				Dialog.ModalityType.MODELESS);
		// Each click builds a new dialog, and DISPOSE_ON_CLOSE frees it when it is closed.
		finestra.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		finestra.getContentPane().add(new JScrollPane(testo));
		finestra.setSize(700, 420);
		finestra.setLocationRelativeTo(this);
		finestra.setVisible(true);
	}

	/** Aggiunge una scheda: le sezioni in colonna, dentro uno JScrollPane. */
	private Component scheda(String titolo, Component... sezioni) {
		// The sections are wrapped by colonna before scrolling, so they keep their natural height.
		JScrollPane scroll = new JScrollPane(colonna(sezioni));
		// Scrolls 16 pixels per wheel or arrow step instead of the Swing default of 1.
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		jTabbedPane.addTab(titolo, scroll);
		// The returned scroll pane is what impostaJTabbedPaneRicalcoloNormalita stores in order to
		// remove or select the tab later.
		return scroll;
	}

	private static JPanel colonna(Component... sezioni) {
		JPanel col = new JPanel();
		col.setLayout(new BoxLayout(col, BoxLayout.Y_AXIS));
		for (Component c : sezioni) {
			col.add(c);
		}
		JPanel nord = new JPanel(new BorderLayout());
		// Placing the column at NORTH of a BorderLayout keeps the sections at their preferred
		// height at the top instead of stretching them over the whole tab.
		nord.add(col, BorderLayout.NORTH);
		return nord;
	}

	/** Tabella con intestazioni e una colonna per vettore di etichette. */
	@SafeVarargs
	private static Griglia tabella(String titolo, String[] intestazioni, Vector<JLabel>... colonne) {
		// colonne must hold at least one vector, because its first vector sets the number of rows;
		// the other vectors must be at least that long.
		Griglia g = new Griglia(titolo);
		JLabel[] intest = new JLabel[intestazioni.length];
		for (int x = 0; x < intest.length; x++) {
			intest[x] = tit(intestazioni[x]);
		}
		// The header row is added before the data rows, so the headers occupy grid row 0.
		g.riga(intest);
		for (int i = 0; i < colonne[0].size(); i++) {
			JLabel[] riga = new JLabel[colonne.length];
			for (int x = 0; x < colonne.length; x++) {
				riga[x] = colonne[x].get(i);
			}
			g.riga(riga);
		}
		return g;
	}

	private static Vector<JLabel> etichette(int n) {
		Vector<JLabel> v = new Vector<JLabel>();
		for (int i = 0; i < n; i++) {
			// Empty labels are placeholders for the caller to fill; n of zero or less gives an
			// empty vector.
			v.add(new JLabel());
		}
		return v;
	}

	private static Vector<JLabel> istogramma(int n, Color colore) {
		Vector<JLabel> v = etichette(n);
		for (JLabel l : v) {
			// A JLabel paints its background only when it is opaque, so this is what makes the
			// colour visible.
			l.setOpaque(true);
			l.setBackground(colore);
		}
		return v;
	}

	private static JLabel val() {
		// The empty value labels are right-aligned so that amounts line up in their column.
		return new JLabel("", SwingConstants.RIGHT);
	}

	private static JLabel tit(String testo) {
		JLabel l = new JLabel(testo);
		// Derives a bold version of the label's own font, keeping its family and size.
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		return l;
	}

	private static JLabel nasc(JLabel l) {
		// Returns the same label, which lets it wrap constructors in field initialisers.
		l.setVisible(false);
		return l;
	}

	private static JLabel avviso() {
		JLabel l = nasc(new JLabel());
		// The warning labels are hidden and use red text for when the caller shows them.
		l.setForeground(new Color(190, 30, 20));
		return l;
	}

	/** Pannello a griglia (GridBagLayout) riempito riga per riga. */
	private static class Griglia extends JPanel {
		/**
		 * Index of the next free grid row, shared by riga and titolo.
		 */
		private int y = 0;

		Griglia(String titolo) {
			super(new GridBagLayout());
			setAlignmentX(LEFT_ALIGNMENT);
			// Sections without a title still get an etched border, which separates them visually.
			setBorder(titolo != null ? BorderFactory.createTitledBorder(titolo) : BorderFactory.createEtchedBorder());
		}

		/** Una riga: un componente per colonna (null lascia la colonna vuota). */
		Griglia riga(Component... c) {
			for (int x = 0; x < c.length; x++) {
				if (c[x] != null) {
					// Only column 0 has weightx 1, so in a row such as riga(label, value) the
					// label takes the extra width and the value cells stay at their preferred
					// size.
					add(c[x], new GridBagConstraints(x, y, 1, 1, x == 0 ? 1 : 0, 0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, MARGINI, 0, 0));
				}
			}
			// The row counter advances even when every cell is null.
			y++;
			return this;
		}

		/** Un componente su tutta la larghezza. */
		Griglia titolo(Component c) {
			// GridBagConstraints.REMAINDER makes the component span every column of the row, and
			// the larger top inset of 6 sets it apart from the rows above.
			add(c, new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(6, 4, 4, 4), 0, 0));
			return this;
		}
	}

	/** Rende il pannello di sola lettura: caselle e bottoni che modificano la posizione disabilitati. */
	public void disabilitaComponentiGrafici() {
		// Only components that exist at the time of the call are disabled. A later
		// impostaJTabbedPaneRicalcoloNormalita creates new Ricalcola and Ripristina buttons, which
		// start enabled.
		for (JCheckBox c : risCongrNormNonApplicoVet) {
			c.setEnabled(false);
		}
		for (JButton b : risCongrNormRicalcoloVet) {
			b.setEnabled(false);
		}
		jCheckBoxNonAdeguamento.setEnabled(false);
		if (jButtonRicalcola != null) {
			jButtonRicalcola.setEnabled(false);
			jButtonRipristina.setEnabled(false);
		}
	}

	/** Dettagli HTML degli avvisi, per chiave del bottone di errore. */
	public void setDettaglioWarning(Hashtable<?, ?> dettaglioWarning) {
		// Keeps the given map itself, so later changes to it are seen on the next click.
		this.dettaglioWarning = dettaglioWarning;
	}

	/** Area dei correttivi per la crisi (inizialmente nascosta). */
	public void setAreaCorrettiviCrisiVisible(boolean visibile) {
		areaCorrettiviCrisi.setVisible(visibile);
	}

	/** Intera area della normalita' nei risultati: righe degli indicatori e risultati congruita'/normalita'. */
	public void setAreaNormalitaVisible(boolean visibile) {
		// Hides the indicator rows together with areaRisultatiCongrNorm, because both are children
		// of areaNormalita.
		areaNormalita.setVisible(visibile);
	}

	/** Riquadro dei risultati di congruita' e normalita' (alternativo all'area dei correttivi crisi). */
	public void setRisultatiCongruitaNormalitaVisible(boolean visibile) {
		areaRisultatiCongrNorm.setVisible(visibile);
	}

	public void setNumVariabiliRicalcolo(int numVariabiliRicalcolo) {
		// Read by impostaJTabbedPaneRicalcoloNormalita, so it must be set before that call; it
		// decides how many variable rows are built.
		this.numVariabiliRicalcolo = numVariabiliRicalcolo;
	}

	public void setInfoCampiRicalcoloVect(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect) {
		// Supplies the field codes for the variable rows; a null value leaves every code empty.
		this.infoCampiRicalcoloVect = infoCampiRicalcoloVect;
	}

	/** Costruisce (ogni volta da capo, con bottoni nuovi) la scheda "Ricalcolo" e la seleziona:
	 *  una riga per variabile (codice, valore dichiarato, importo, campo di ricalcolo), i risultati
	 *  dell'indicatore e i bottoni Ricalcola / Ripristina. */
	public void impostaJTabbedPaneRicalcoloNormalita() {
		// On a rebuild the old tab is removed and the saved previous tab is kept. On a first
		// opening the current selection is recorded so that closing can return to it.
		if (pannelloRicalcolo != null) {
			jTabbedPane.remove(pannelloRicalcolo);
		} else {
			schedaPrecedente = jTabbedPane.getSelectedComponent();
		}
		// The three vectors are created anew each time, and the getters then return the new ones.
		variabileCalcoloValDicVect = etichette(numVariabiliRicalcolo);
		jLabelImportoVect = new Vector<JLabel>();
		gericoTextFieldValRicalcoloVect = new Vector<GericoTextField>();
		Griglia variabili = new Griglia("VARIABILI DI CALCOLO")
			.riga(tit("Campo"), tit("Valore dichiarato"), null, tit("Valore ricalcolato"));
		for (int i = 0; i < numVariabiliRicalcolo; i++) {
			// Row i takes its code from element i of the info vector when it exists, otherwise
			// from an empty string.
			String codice = infoCampiRicalcoloVect != null && i < infoCampiRicalcoloVect.size()
					? infoCampiRicalcoloVect.get(i).getCodiceDichiarato() : "";
			// The euro sign label sits between the declared value and the input field.
			jLabelImportoVect.add(new JLabel("\u20ac"));
			GericoTextField campo = new GericoTextField();
			// Twelve columns sets the preferred width of each input field.
			campo.setColumns(12);
			gericoTextFieldValRicalcoloVect.add(campo);
			variabili.riga(new JLabel(codice), variabileCalcoloValDicVect.get(i), jLabelImportoVect.get(i), campo);
		}
		Griglia risultati = new Griglia(null).titolo(jLabelTitoloRN)
			.riga(null, tit("Valore calcolato"), tit("Valore di riferimento"), tit("Maggior " + ricavoOCompenso.toLowerCase()), tit("Esito"))
			.riga(new JLabel("Dati dichiarati"), jLabelValoreCalcolatoValRN, jLabelValoreRiferimentoValRN,
					jLabelMaggiorRicavoValRN, jLabelRisultatoValRN)
			.riga(new JLabel("Dati ricalcolati"), jLabelValoreRicalcolatoRN, jLabelRiferimentoRicalcolatoValRN,
					jLabelMaggiorRicavoRicalcolatoRN, jLabelRisultatoRicalcolatoRN);
		jButtonRicalcola = new JButton("Ricalcola");
		jButtonRipristina = new JButton("Ripristina dati dichiarati");
		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottoni.setAlignmentX(LEFT_ALIGNMENT);
		bottoni.add(jButtonRicalcola);
		bottoni.add(jButtonRipristina);
		// scheda appends the tab, so Ricalcolo always comes after the seven fixed tabs.
		pannelloRicalcolo = scheda("Ricalcolo", risultati, variabili, bottoni);
		jTabbedPane.setSelectedComponent(pannelloRicalcolo);
	}

	/** Toglie la scheda "Ricalcolo" e torna alla scheda selezionata prima di aprirla. */
	public void chiudiJTabbedPaneRicalcoloNormalita() {
		// Closing when no Ricalcolo tab is open does nothing.
		if (pannelloRicalcolo == null) {
			return;
		}
		jTabbedPane.remove(pannelloRicalcolo);
		// Resetting to null lets the next opening record the selection again.
		pannelloRicalcolo = null;
		// The earlier tab is reselected only if it is still in the pane; otherwise the selection
		// is left to the tabbed pane.
		if (schedaPrecedente != null && jTabbedPane.indexOfComponent(schedaPrecedente) >= 0) {
			jTabbedPane.setSelectedComponent(schedaPrecedente);
		}
	}

	/**
	 * The getters return the live components and vectors, not copies, so the caller fills and
	 * shows exactly what is on screen.
	 */
	public JTabbedPane giveJTabbedPane() { return jTabbedPane; }
	public int getNumGruppiOmogenei() { return numGruppiOmogenei; }
	public int getNumIndNormalita() { return numIndNormalita; }
	public int getNumPrestazioni() { return numPrestazioni; }
	public Hashtable<String, JButton> getErrorButtonHash() { return errorButtonHash; }
	public Vector<JLabel> getGruppiOmogeneiVect() { return gruppiOmogeneiVect; }
	public Vector<JLabel> getLabelProbVect() { return labelProbVect; }
	public Vector<GridBagConstraints> getConstraintsLabelIstoValoreVect() { return constraintsLabelIstoValoreVect; }
	public Vector<GridBagConstraints> getConstraintsLabelIstoSfondoVect() { return constraintsLabelIstoSfondoVect; }
	public Vector<JPanel> getPanelIstoVect() { return panelIstoVect; }
	public Vector<JLabel> getLabelIstoValoreVect() { return labelIstoValoreVect; }
	public Vector<JLabel> getLabelIstoSfondoVect() { return labelIstoSfondoVect; }
	public Vector<JLabel> getNomeIndicatoreCoVect() { return nomeIndicatoreCoVect; }
	public Vector<JLabel> getLabelValoreCalcolatoCoVect() { return labelValoreCalcolatoCoVect; }
	public Vector<JLabel> getLabelValoreMinimoCoVect() { return labelValoreMinimoCoVect; }
	public Vector<JLabel> getLabelValoreMassimoCoVect() { return labelValoreMassimoCoVect; }
	public Vector<JLabel> getCoerenteVect() { return coerenteVect; }
	public Vector<JLabel> getNomeIndicatoreNormVect() { return nomeIndicatoreNormVect; }
	public Vector<JLabel> getLabelValoreMinimoNormVect() { return labelValoreMinimoNormVect; }
	public Vector<JLabel> getLabelValoreCalcolatoNormVect() { return labelValoreCalcolatoNormVect; }
	public Vector<JLabel> getLabelValoreMassimoNormVect() { return labelValoreMassimoNormVect; }
	public Vector<JLabel> getNormaleVect() { return normaleVect; }
	public JLabel getJLabelRicaviVal() { return jLabelRicaviVal; }
	public JLabel getJLabelAdeguamentoVal() { return jLabelAdeguamentoVal; }
	public JLabel getJLabelAggiVal() { return jLabelAggiVal; }
	public JLabel getJLabelTotRicaviVal() { return jLabelTotRicaviVal; }
	public JLabel getJLabelCostoDelVendutoVal() { return jLabelCostoDelVendutoVal; }
	public JLabel getJLabelSpeseAcquisiVal() { return jLabelSpeseAcquisiVal; }
	public JLabel getJLabelAltriCostiVal() { return jLabelAltriCostiVal; }
	public JLabel getJLabelCostiTerziVal() { return jLabelCostiTerziVal; }
	public JLabel getJLabelOneriDiversiVal() { return jLabelOneriDiversiVal; }
	public JLabel getJLabelValAggVal() { return jLabelValAggVal; }
	public JLabel getJLabelSpeseLavDipVal() { return jLabelSpeseLavDipVal; }
	public JLabel getJLabelMolVal() { return jLabelMolVal; }
	public JLabel getJLabelAmmorEAccanVal() { return jLabelAmmorEAccanVal; }
	public JLabel getJLabelRisGestVal() { return jLabelRisGestVal; }
	public JLabel getJLabelUtiliVal() { return jLabelUtiliVal; }
	public JLabel getJLabelRedditoImprVal() { return jLabelRedditoImprVal; }
	public JLabel getJLabelValBeniStrumVal1() { return jLabelValBeniStrumVal1; }
	public JLabel getJLabelValBeniStrum1() { return jLabelValBeniStrum1; }
	public JLabel getJLabelConsumiEnerg() { return jLabelConsumiEnerg; }
	public JLabel getJLabelConsumiEnergVal() { return jLabelConsumiEnergVal; }
	public JLabel getJLabelCostiCarb() { return jLabelCostiCarb; }
	public JLabel getJLabelCostiCarbVal() { return jLabelCostiCarbVal; }
	public JLabel getJLabelValBeniStrumVal2() { return jLabelValBeniStrumVal2; }
	public JLabel getJLabelValBeniStrum3() { return jLabelValBeniStrum3; }
	public JLabel getJLabelValBeniStrum2() { return jLabelValBeniStrum2; }
	public JLabel getJLabelCostoBeniNFinVal() { return jLabelCostoBeniNFinVal; }
	public JLabel getJLabelContrOrd() { return jLabelContrOrd; }
	public JLabel getJLabelContrOrdVal() { return jLabelContrOrdVal; }
	public JLabel getJLabelCompensiVal() { return jLabelCompensiVal; }
	public JLabel getJLabelAltriProventiVal() { return jLabelAltriProventiVal; }
	public JLabel getJLabelTotCompensiVal() { return jLabelTotCompensiVal; }
	public JLabel getJLabelSpesePrestVal() { return jLabelSpesePrestVal; }
	public JLabel getJLabelSpesePrestCoCoCoVal() { return jLabelSpesePrestCoCoCoVal; }
	public JLabel getJLabelCompensiTerziVal() { return jLabelCompensiTerziVal; }
	public JLabel getJLabelConsumiVal() { return jLabelConsumiVal; }
	public JLabel getJLabelAltreSpeseVal() { return jLabelAltreSpeseVal; }
	public JLabel getJLabelAmmortVal() { return jLabelAmmortVal; }
	public JLabel getJLabelAltreCompNegVal() { return jLabelAltreCompNegVal; }
	public JLabel getJLabelCostiTotVal() { return jLabelCostiTotVal; }
	public JLabel getJLabelGestStraordVal() { return jLabelGestStraordVal; }
	public JLabel getJLabelReddPerdVal() { return jLabelReddPerdVal; }
	public JLabel getJLabelNumeroOre() { return jLabelNumeroOre; }
	public JLabel getJLabelNumeroOreVal() { return jLabelNumeroOreVal; }
	public JLabel getJLabelNumeroGiorni() { return jLabelNumeroGiorni; }
	public JLabel getJLabelNumeroGiorniVal() { return jLabelNumeroGiorniVal; }
	public JLabel getJLabelCostoDelVendutoError() { return jLabelCostoDelVendutoError; }
	public JLabel getJLabelValAggError() { return jLabelValAggError; }
	public JLabel getJLabelMolError() { return jLabelMolError; }
	public JLabel getJLabelValBeniStrumError1() { return jLabelValBeniStrumError1; }
	public JLabel getJLabelValBeniStrumError2() { return jLabelValBeniStrumError2; }
	public JLabel getJLabelValBeniStrumError3() { return jLabelValBeniStrumError3; }
	public JLabel getJLabelCompensiError() { return jLabelCompensiError; }
	public JLabel getJLabelOneriDiversiError() { return jLabelOneriDiversiError; }
	public JLabel getJLabelConsumiEnergError() { return jLabelConsumiEnergError; }
	public JLabel getJLabelCostiCarbError() { return jLabelCostiCarbError; }
	public JLabel getJLabelCompNegativeError() { return jLabelCompNegativeError; }
	public JLabel getJLabelNumeroOreError() { return jLabelNumeroOreError; }
	public JLabel getJLabelNumeroGiorniError() { return jLabelNumeroGiorniError; }
	public Vector<JLabel> getPrestazioneVect() { return prestazioneVect; }
	public Vector<JLabel> getPrestazioneValVect() { return prestazioneValVect; }
	public Vector<JLabel> getPrestazioneErrorVect() { return prestazioneErrorVect; }
	public JLabel getJLabelAnalisiCongruitaTitle() { return jLabelAnalisiCongruitaTitle; }
	public JLabel getJLabelRicaviDichDidasc() { return jLabelRicaviDichDidasc; }
	public JLabel getJLabelRicaviDichValue() { return jLabelRicaviDichValue; }
	public JLabel getJLabelMessaggioCongruita() { return jLabelMessaggioCongruita; }
	public JLabel getJLabelRicaviPuntualeValue() { return jLabelRicaviPuntualeValue; }
	public JLabel getJLabelRicaviMinimiValue() { return jLabelRicaviMinimiValue; }
	public JLabel getJLabelRicavoPuntuale() { return jLabelRicavoPuntuale; }
	public JLabel getJLabelRicavoMinimo() { return jLabelRicavoMinimo; }
	public JLabel getJLabelCorrCrisi2() { return jLabelCorrCrisi2; }
	public JLabel getJLabelValoriAdeguamento() { return jLabelValoriAdeguamento; }
	public JLabel getJLabelRicavoPuntualeCongrNormVal() { return jLabelRicavoPuntualeCongrNormVal; }
	public JLabel getJLabelRicavoMinimoCongrNormVal() { return jLabelRicavoMinimoCongrNormVal; }
	public JLabel getJLabelMAggRicPuntIVA() { return jLabelMAggRicPuntIVA; }
	public JLabel getJLabelMAggRicPuntIVAVal() { return jLabelMAggRicPuntIVAVal; }
	public JLabel getJLabelMAggRicPuntIVAReload() { return jLabelMAggRicPuntIVAReload; }
	public JLabel getJLabelMAggRicPuntIRAP() { return jLabelMAggRicPuntIRAP; }
	public JLabel getJLabelMAggRicPuntIRAPVal() { return jLabelMAggRicPuntIRAPVal; }
	public JLabel getJLabelMAggRicPuntIRAPReload() { return jLabelMAggRicPuntIRAPReload; }
	public JLabel getJLabelIVA() { return jLabelIVA; }
	public JLabel getJLabelSott7() { return jLabelSott7; }
	public JLabel getJLabelAliquotaMedia() { return jLabelAliquotaMedia; }
	public JLabel getJLabelAliquotaMediaVal() { return jLabelAliquotaMediaVal; }
	public JLabel getJLabelIVADovutaStimato() { return jLabelIVADovutaStimato; }
	public JLabel getJLabelIVADovutaStimatoVal() { return jLabelIVADovutaStimatoVal; }
	public JLabel getJLabelIVADovutaStimatoReload() { return jLabelIVADovutaStimatoReload; }
	public JLabel getJLabelCorr1() { return jLabelCorr1; }
	public JLabel getJLabelCorr2() { return jLabelCorr2; }
	public JLabel getJLabelCorr3() { return jLabelCorr3; }
	public JLabel getJLabelCorr1Val() { return jLabelCorr1Val; }
	public JLabel getJLabelCorr2Val() { return jLabelCorr2Val; }
	public JLabel getJLabelCorr3Val() { return jLabelCorr3Val; }
	public JLabel getJLabelRicPuntCorr() { return jLabelRicPuntCorr; }
	public JLabel getJLabelRicPuntCorrVal() { return jLabelRicPuntCorrVal; }
	public JLabel getJLabelRicPuntCorrReload() { return jLabelRicPuntCorrReload; }
	public JLabel getJLabelRicMinCorr() { return jLabelRicMinCorr; }
	public JLabel getJLabelRicMinCorrVal() { return jLabelRicMinCorrVal; }
	public JLabel getJLabelRicMinCorrReload() { return jLabelRicMinCorrReload; }
	public JLabel getJLabelRicavoPuntualeReload() { return jLabelRicavoPuntualeReload; }
	public JLabel getJLabelRicavoMinimoReload() { return jLabelRicavoMinimoReload; }
	public Vector<JLabel> getRisCongrNormIndVet() { return risCongrNormIndVet; }
	public Vector<JLabel> getRisCongrNormValVet() { return risCongrNormValVet; }
	public Vector<JLabel> getRisCongrNormRicalcoloValVet() { return risCongrNormRicalcoloValVet; }
	public Vector<JButton> getRisCongrNormRicalcoloVet() { return risCongrNormRicalcoloVet; }
	public Vector<JCheckBox> getRisCongrNormNonApplicoVet() { return risCongrNormNonApplicoVet; }
	public JCheckBox giveJCheckBoxNonAdeguamento() { return jCheckBoxNonAdeguamento; }
	public JLabel getJLabelRiduzioniTitle() { return jLabelRiduzioniTitle; }
	public JLabel getJLabelRiduzione1() { return jLabelRiduzione1; }
	public JLabel getJLabelRiduzione1Val() { return jLabelRiduzione1Val; }
	public JLabel getJLabelRiduzione2() { return jLabelRiduzione2; }
	public JLabel getJLabelRiduzione2Val() { return jLabelRiduzione2Val; }
	public Hashtable<String, Vector<JLabel>> getDescrClusterTerrHash() { return descrClusterTerrHash; }
	public Hashtable<String, Vector<JLabel>> getValClusterTerrHash() { return valClusterTerrHash; }
	public JLabel getJLabelTitleTerrCom() { return jLabelTitleTerrCom; }
	public JLabel getJLabelDescrTerrCom() { return jLabelDescrTerrCom; }
	public JLabel getJLabelTitleTerrProv() { return jLabelTitleTerrProv; }
	public JLabel getJLabelDescrTerrProv() { return jLabelDescrTerrProv; }
	public JLabel getJLabelTitleTerrReg() { return jLabelTitleTerrReg; }
	public JLabel getJLabelDescrTerrReg() { return jLabelDescrTerrReg; }
	/**
	 * These three return whatever vectors the last Ricalcolo build created; before the first build
	 * they are empty.
	 */
	public Vector<JLabel> getVariabileCalcoloValDicVect() { return variabileCalcoloValDicVect; }
	public Vector<GericoTextField> getGericoTextFieldValRicalcoloVect() { return gericoTextFieldValRicalcoloVect; }
	public Vector<JLabel> getJLabelImportoVect() { return jLabelImportoVect; }
	public JLabel getJLabelTitoloRN() { return jLabelTitoloRN; }
	public JLabel getJLabelValoreCalcolatoValRN() { return jLabelValoreCalcolatoValRN; }
	public JLabel getJLabelValoreRiferimentoValRN() { return jLabelValoreRiferimentoValRN; }
	public JLabel getJLabelMaggiorRicavoValRN() { return jLabelMaggiorRicavoValRN; }
	public JLabel getJLabelRisultatoValRN() { return jLabelRisultatoValRN; }
	public JLabel getJLabelValoreRicalcolatoRN() { return jLabelValoreRicalcolatoRN; }
	public JLabel getJLabelRiferimentoRicalcolatoValRN() { return jLabelRiferimentoRicalcolatoValRN; }
	public JLabel getJLabelMaggiorRicavoRicalcolatoRN() { return jLabelMaggiorRicavoRicalcolatoRN; }
	public JLabel getJLabelRisultatoRicalcolatoRN() { return jLabelRisultatoRicalcolatoRN; }
	/**
	 * Returns null until the Ricalcolo tab has been built, and a new button after each rebuild.
	 */
	public JButton giveJButtonRicalcola() { return jButtonRicalcola; }
	public JButton giveJButtonRipristina() { return jButtonRipristina; }
}

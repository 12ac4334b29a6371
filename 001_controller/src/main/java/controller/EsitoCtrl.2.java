package controller;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import common.IConst;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {
	private boolean isCongruo = false;

	private FrmEsito myMP = null;

	private Esito es = null;

	private IndiceNE[] indiciNormalitaNE = null;

	private Normalita[] indiciNormalita = null;

	/**
	 * Fills the normality tab, one row per index up to myMP.getNumIndNormalita(). Each row takes
	 * indiciNormalita when that array is non-null, otherwise indiciNormalitaNE. If both are null,
	 * the labels stay untouched. Whichever array is used must hold at least getNumIndNormalita()
	 * entries, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private void impostaNormalita(String codStudio) {
		boolean isTG40UorTG69U = codStudio
				.equalsIgnoreCase("TG40U")
				|| codStudio.equalsIgnoreCase("TG69U");
		// Associa gli indici al riquadro relativo
		// Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		// At least two decimals are always shown. The default maximum of three still applies, so
		// 0.125 shows three digits. Separators follow the default locale.
		numberFormat.setMinimumFractionDigits( 2 );
		String stringApp = "";
		boolean isUK = UtilityGerico.isProfPrest(codStudio);
		// Tab index 3 is fixed, so this depends on the tab order of FrmEsito. Removing it shifts
		// every later tab down by one.
		if (isCongruo || isUK) {
			// Con reddito congruo o per i professionisti la scheda degli
			// indici di normalita' viene rimossa
			myMP.giveJTabbedPane().removeTabAt( 3 );
		} else {
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
				// The reference and calculated values arrive as strings in hundredths and are
				// divided by 100, so "12345" shows as 123,45. A non-numeric string makes
				// parseDouble throw NumberFormatException.
				if (indiciNormalita != null) {
					((JLabel) myMP.getNomeIndicatoreNormVect().elementAt(i))
							.setText(indiciNormalita[i].getNomeIndice());
					// Riquadro "Contabilmente", visualizzato per gli studi di
					// settore
					//
					// La visualizzazione "contabilmente del valore minimo" è
					// comune a tutti gli indici...
					stringApp =  numberFormat.format( Double.parseDouble( indiciNormalita[ i ].getValoreRiferimentoConSegno() ) / 100);
					((JLabel) myMP.getLabelValoreMinimoNormVect().elementAt(i)).setText(stringApp);
					// La visualizzazione "contabilmente del valore calcolato" &
					// "N.B." sono comuni a tutti gli indici..
					stringApp =  numberFormat.format( Double.parseDouble( indiciNormalita[ i ].getValoreIndiceConSegno() ) / 100 );
					((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(stringApp);
					// The maggior ricavo is already a double in units and is not divided by 100,
					// unlike the two values above.
					stringApp =  numberFormat.format( indiciNormalita[ i ].getMaggiorRicavo() );
					((JLabel) myMP.getLabelValoreMassimoNormVect().elementAt(i)).setText( stringApp );
					// Imposta le label in base alla calcolabilità e alla
					// coerenza dell'indice
					if (!indiciNormalita[i].getCalcolabilita()) {
						((JLabel) myMP.getLabelValoreCalcolatoNormVect()
								.elementAt(i)).setText(" --- ");
						((JLabel) myMP.getNormaleVect().elementAt(i))
								.setText("NON NORMALE / NON CALCOLABILE");
						// For TG40U and TG69U the outcome text just set is overwritten. A coherent
						// index, or an incoherent one whose maggior ricavo is exactly zero, reads
						// "NORMALE / NON CALCOLABILE". The warning icon below is still set in
						// every non-calculable case.
						if (isTG40UorTG69U) {
							if (indiciNormalita[i].getCoerenza()) {
								((JLabel) myMP.getNormaleVect().elementAt(i))
										.setText("NORMALE / NON CALCOLABILE");
							} else {
								((JLabel) myMP.getNormaleVect().elementAt(i))
										.setText("NON NORMALE / NON CALCOLABILE");
								if (indiciNormalita[i].getMaggiorRicavo() == 0d) {
									// modifico solo la label del risultato
									// all'interno del pannello, se il valore
									// del max ricavo è a 0.
									((JLabel) myMP.getNormaleVect()
											.elementAt(i))
											.setText("NORMALE / NON CALCOLABILE");
								}
							}
						}
						((JLabel) myMP.getNormaleVect().elementAt(i))
								.setIcon(new ImageIcon(
										IConst.ICONA_ATTENZ));
					} else {
						if (indiciNormalita[i].getCoerenza()) {
							((JLabel) myMP.getNormaleVect().elementAt(i))
									.setText("NORMALE");
						} else {
							((JLabel) myMP.getNormaleVect().elementAt(i))
									.setText("NON NORMALE");
							((JLabel) myMP.getNormaleVect().elementAt(i))
									.setIcon(new ImageIcon(
											IConst.ICONA_ATTENZ));
						}
					}
				} else {
					if (indiciNormalitaNE != null) {
						((JLabel) myMP.getNomeIndicatoreNormVect().elementAt(i))
								.setText(indiciNormalitaNE[i].getDescrizione());
						// La visualizzazione "contabilmente del valore
						// calcolato" &"N.B." comuni
						stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getValoreCalcolato() );
						((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(stringApp);
						// The reference threshold is shown only when the position holds the
						// indicator code with "G" appended. Otherwise the minimum column shows "
						// --- ".
						if( es.getIstanzaCalcolo().getPosizione().containsKey(
								UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)
								+ "G") ) {
							stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getSogliaRiferimento() );
						} else {
							stringApp = " --- ";
						}
						((JLabel) myMP.getLabelValoreMinimoNormVect().elementAt(i)).setText(stringApp);
						stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getMaggiorRicavo() );
						((JLabel) myMP.getLabelValoreMassimoNormVect().elementAt(i)).setText(stringApp);
						// Imposta le label in base alla calcolabilità e alla
						// coerenza dell'indice
						String normaleCalcolabile = "";
						if (indiciNormalitaNE[i].isCalcolabile()) {
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE";
							} else {
								normaleCalcolabile = "NON NORMALE";
								((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
							}
						} else {
							((JLabel) myMP.getLabelValoreCalcolatoNormVect()
									.elementAt(i)).setText(" --- ");
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE / NON CALCOLABILE";
							} else {
								normaleCalcolabile = "NON NORMALE / NON CALCOLABILE";
								// For UG44U an incoherent, non-calculable index with zero maggior
								// ricavo reads as normal. The warning icon is still set for it.
								if (codStudio
										.equalsIgnoreCase("UG44U")) {
									if (indiciNormalitaNE[i]
											.getMaggiorRicavo() == 0d) {
										normaleCalcolabile = "NORMALE / NON CALCOLABILE";
									}
								}
								((JLabel) myMP.getNormaleVect().elementAt(i))
										.setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
							}
						}
						((JLabel) myMP.getNormaleVect().elementAt(i)).setText(normaleCalcolabile);
					}
				}
			}
		}
	}

	private void impostaAnalisiNormalitaImpr(int tipoReddito, boolean isStudio2008) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

		//Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( 2 );

		//Tab di analisi di normalita'
		
		//Ricavi dell'attivita' di edilizia
		double ricavi = CalcoliUtili.getRicaviEdilizia( posizione );
		app =  numberFormat.format( ricavi );
		myMP.getJLabelRicaviVal().setText("€ "+app);
		//Adeguamenti contabili e altre componenti positive
		double adeguamento = CalcoliUtili.getAdeguamento( posizione );
		app =  numberFormat.format( adeguamento );
		myMP.getJLabelAdeguamentoVal().setText("€ "+app);
		// Aggi are shown net, as their revenues minus their cost of sales.
		double aggi = CalcoliUtili.getRicaviAggi( posizione ) - CalcoliUtili.getCvAggi( posizione );
		app =  numberFormat.format( aggi );
		myMP.getJLabelAggiVal().setText("€ "+app);
		//Totale componenti positive
		double totRicavi = ricavi + adeguamento + aggi;
		app =  numberFormat.format( totRicavi );
		myMP.getJLabelTotRicaviVal().setText("€ "+app);
		//COMPONENTI NEGATIVE
		//Costo del venduto
		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93( posizione );
		// KNMACV must be present as a numeric string. A missing key or a non-numeric value makes
		// this constructor throw and aborts the whole tab.
		double mCV = (new Double( (String) posizione.get( "KNMACV" ))).doubleValue();
		costoVenduto -= mCV;
		app =  numberFormat.format( costoVenduto );
		myMP.getJLabelCostoDelVendutoVal().setText("€ "+app);
		//Spese per acquisti di servizi
		double spese = CalcoliUtili.getSpeseAcquistiServizi( posizione );
		app =  numberFormat.format( spese );
		myMP.getJLabelSpeseAcquisiVal().setText("€ "+app);
		//Altri costi per servizi
		double altriCosti = CalcoliUtili.getAltriCostiServizi( posizione );
		// Per gli studi 2009 gli oneri per omaggi vengono aggiunti
		// agli altri costi per servizi
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ) {
			// For 2009 studies the same omaggi amount is added here and subtracted from oneri
			// below. The value added total is therefore unchanged, and only the split between the
			// two lines moves. Keep both adjustments together.
			altriCosti += CalcoliUtili.getOneriGiornaliOmaggio( posizione );
		}
		app =  numberFormat.format( altriCosti );
		myMP.getJLabelAltriCostiVal().setText("€ "+app);
		//costo per godimento beni di terzi
		double costiTerzi = CalcoliUtili.getCostoGodBeniTer( posizione );
		app =  numberFormat.format( costiTerzi );
		myMP.getJLabelCostiTerziVal().setText("€ "+app);
		
		//Oneri diversi di gestione
		double oneri = CalcoliUtili.getOneriDiversi( posizione ) + CalcoliUtili.getComponentiNegativeNettoUtili( posizione );
		// Per gli studi 2009 gli stessi oneri per omaggi vengono
		// detratti dagli oneri diversi
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ) {
			oneri -= CalcoliUtili.getOneriGiornaliOmaggio( posizione );
		}
		app =  numberFormat.format( oneri );
		myMP.getJLabelOneriDiversiVal().setText("€ "+app);

		//Valore aggiunto
		double valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
		app =  numberFormat.format( valAgg );
		myMP.getJLabelValAggVal().setText("€ "+app);

		//Spese per lavoro dipendente
		double speseLavDip = CalcoliUtili.getSpeseLavDip( posizione );
		app =  numberFormat.format( speseLavDip );
		myMP.getJLabelSpeseLavDipVal().setText("€ " + app);

		//Margine operativo lordo
		double mol = valAgg - speseLavDip;
		app =  numberFormat.format( mol );
		myMP.getJLabelMolVal().setText("€ "+app);

		//Ammortamenti ed accantonamenti
		double ammorEaccant = CalcoliUtili.getAmmortamenti( posizione ) + CalcoliUtili.getAccantonamenti( posizione );
		app =  numberFormat.format( ammorEaccant );
		myMP.getJLabelAmmorEAccanVal().setText("€ "+app);

		//Risultato gestione finanziaria, straordinaria, altre rettifiche
		double risGest = CalcoliUtili.getRisultGestFinanzStraord( posizione );
		app =  numberFormat.format( risGest );
		myMP.getJLabelRisGestVal().setText("€ "+app);

		//Utili o perdite della partecipazione di controllo
		double utili = CalcoliUtili.getUtili( posizione );
		app =  numberFormat.format( utili );
		myMP.getJLabelUtiliVal().setText("€ "+app);

		//Reddito d'impresa
		double redditoImpresa = mol - ammorEaccant + risGest - utili;
		// Utili are subtracted, not added. For example, mol 5000 minus ammortamenti 1000 plus
		// risGest 200 minus utili 300 gives 3900.
		app =  numberFormat.format( redditoImpresa );
		myMP.getJLabelRedditoImprVal().setText("€ "+app);

		//Valore dei beni strumentali mobili
		double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili( posizione );
		app =  numberFormat.format( valBenStrum );
		myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
		
		// For 2008 studies indiciNormalitaNE must be non-null here, or the loop throws
		// NullPointerException. These labels are only ever made visible, never hidden again, so
		// they depend on their initial state in FrmEsito.
		if( isStudio2008 ){ // Solo per lo studio 2008
			// Per ogni indicatore NE applicato
			for(int k=0; k< indiciNormalitaNE.length; k++){
				// se trovo la resa dei consumi
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")) {
					myMP.getJLabelConsumiEnerg().setVisible(true);
					myMP.getJLabelConsumiEnergVal().setVisible(true);
				}

				
				// se trovo la resa oraria 
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){

					NumberFormat numberFormatZeroDigit = NumberFormat
					.getInstance();
					numberFormatZeroDigit.setMinimumFractionDigits(0);
					
					// The fuel cost label pair is reused for the hours worked by non-employee
					// staff, and its caption is replaced.
					myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
					myMP.getJLabelCostiCarb().setVisible(true);
					myMP.getJLabelCostiCarbVal().setVisible(true);
					
					double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
					// Rounding happens before formatting with zero minimum digits, so 1234.6 hours
					// shows as 1235 rather than a fractional value.
					double numero_ore = Math.round(numero_ore_appo);
					app = numberFormatZeroDigit.format(numero_ore);
					myMP.getJLabelCostiCarbVal().setText(app);
				}
				
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")||indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("PercGiorNE")){
					myMP.getJLabelCostiCarb().setVisible(true);
					myMP.getJLabelCostiCarbVal().setVisible(true);					
				}

				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ConsumiGiorNE")){
					myMP.getJLabelConsumiEnerg().setVisible(true);
					myMP.getJLabelConsumiEnergVal().setVisible(true);					
				}	
			}
			
		}
		// For 2009 studies the value written to ValBeniStrumVal1 above is replaced by the owned
		// goods value. The leased goods and the third-party cost figures are shown alongside it.
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ){
			// Nel caso dei titolari di impresa, rinominiamo la label per lo 
			// studio 2009
			myMP.getJLabelValBeniStrum1().setText( "VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'" );
			//Visualizza i valori relativi ai beni di proprietà
			double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp( posizione );
			app =  numberFormat.format( valBenStrumProp );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
			//Visualizza i valori relativi ai beni in loc. finanz.
			double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin( posizione );
			app =  numberFormat.format( valBenStrumFin );
			myMP.getJLabelValBeniStrumVal2().setText("€ " + app);
			myMP.getJLabelValBeniStrumVal2().setVisible(true);
			// Rendo visibile anche il titolo
			myMP.getJLabelValBeniStrum3().setVisible(true);
			//Visualizza i valori relativi ai costi dei beni non in loc. finanz.
			double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione( posizione );
			app =  numberFormat.format( valCostiBenNFin );
			myMP.getJLabelValBeniStrum2().setVisible( true );
			myMP.getJLabelCostoBeniNFinVal().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setText( "€ " + app );
			//Visualizza il valore D01401 per lo studio UG72B
			if( es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase( "UG72B" ) ) {
				// If D01401 is missing or cannot be read, the exception is swallowed and 0,00 is
				// shown.
				double contrOrd = 0;
				try{
					contrOrd = CalcoliUtili.getDoubleValue( "D01401", posizione );
				}catch (Exception e ) {
					//Il valore non c'è
				}
				app =  numberFormat.format( contrOrd );
				myMP.getJLabelContrOrd().setVisible( true );
				myMP.getJLabelContrOrdVal().setVisible( true );
				myMP.getJLabelContrOrdVal().setText( "€ " + app );
			}
		}
	}

	/**
	 * Fills the analysis tab for professionals. The total of positive components minus total
	 * costs, plus the extraordinary result, gives the income or loss.
	 */
	private void impostaAnalisiNormalitaProf(int tipoReddito, boolean isStudio2008) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();

		String app = null;
		
		//Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( 2 );
		NumberFormat numberFormatZeroDigit = NumberFormat
		.getInstance();
numberFormatZeroDigit.setMinimumFractionDigits(0);
		//Tab di analisi di normalita'
		
		//Compensi dichiarati
		double compensi = CalcoliUtili.getCompensiDichiaratiG( posizione );
		app =  numberFormat.format( compensi );
		myMP.getJLabelCompensiVal().setText("€ "+app);
		//Compensi per adeguamento agli studi di settore
		double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore( posizione );
		app =  numberFormat.format( adeguamento );
		myMP.getJLabelAdeguamentoVal().setText("€ "+app);
		//Altri proventi
		double altri_prov = CalcoliUtili.getAltriProventiLordi( posizione );
		app =  numberFormat.format( altri_prov );
		myMP.getJLabelAltriProventiVal().setText("€ "+app);
		//Totale componenti positive
		double compensi_tot = compensi + adeguamento + altri_prov;
		app =  numberFormat.format( compensi_tot );
		myMP.getJLabelTotCompensiVal().setText("€ "+app);
				
		//Spese per prestazioni di lavoro dipendente
		double spese_lav_dip = CalcoliUtili.getSpeseLavDipG( posizione );
		app =  numberFormat.format( spese_lav_dip );
		myMP.getJLabelSpesePrestVal().setText("€ "+app);
		//Compensi erogati a collaboratori
		double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG( posizione );
		app =  numberFormat.format( spese_lav_cococo );
		myMP.getJLabelSpesePrestCoCoCoVal().setText("€ "+app);
		//Compensi erogati a terzi
		double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG( posizione );
		app =  numberFormat.format( spese_compensi_terzi );
		myMP.getJLabelCompensiTerziVal().setText("€ "+app);
		//Consumi
		double consumi = CalcoliUtili.getConsumiG( posizione );
		app =  numberFormat.format( consumi );
		myMP.getJLabelConsumiVal().setText("€ "+app);
		//Altre spese
		double altre_spese = CalcoliUtili.getAltreSpeseG( posizione );
		app =  numberFormat.format( altre_spese );
		myMP.getJLabelAltreSpeseVal().setText("€ "+app);
		//Ammortamenti
		double ammortamenti = CalcoliUtili.getAmmortamentiG( posizione );
		app =  numberFormat.format( ammortamenti );
		myMP.getJLabelAmmortVal().setText("€ "+app);
		//Altre componenti negative
		double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG( posizione );
		app =  numberFormat.format( altre_comp_neg );
		myMP.getJLabelAltreCompNegVal().setText("€ "+app);
		//Totale spese
		double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi + altre_spese + ammortamenti + altre_comp_neg;
		app =  numberFormat.format( costi_tot );
		myMP.getJLabelCostiTotVal().setText("€ "+app);
		//Gestione straordinaria
		double gest_straord = CalcoliUtili.getGestioneStraordinariaG( posizione );
		app =  numberFormat.format( gest_straord );
		myMP.getJLabelGestStraordVal().setText("€ "+app);
		//REDDITO PERDITA
		double redd_perd = compensi_tot - costi_tot + gest_straord;
		app =  numberFormat.format( redd_perd );
		myMP.getJLabelReddPerdVal().setText("€ "+app);	
				
		//Ore e giorni lavorati vengono mostrati solamente per lo studio 2008
		if(	isStudio2008 ){
			
			//Valore dei beni strumentali mobili, al netto di quelli in locazione
			double val_ben_strum = CalcoliUtili.getValBeniStrumMobG( posizione ) - CalcoliUtili.getValBeniStrumMobLocazioneG( posizione );
			// Both branches show the same net value of movable goods. Only the 2008 branch adds
			// the hours and days rows.
			app =  numberFormat.format( val_ben_strum );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
			
			// Mostra ore e giorni lavorati per gli indici di rendimento presenti
			for (int i = 0; i < indiciNormalitaNE.length; i++) {
				// For 2008 studies indiciNormalitaNE must be non-null. Hours and days appear only
				// for the RendOraNE and RendGiorNE indices, and each is rounded to a whole number
				// before display.
				if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
					myMP.getJLabelNumeroOre().setVisible(true);
					myMP.getJLabelNumeroOreVal().setVisible(true);
					double numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
					double numero_ore = Math.round(numero_ore_appo);
					app = numberFormatZeroDigit.format(numero_ore);
					myMP.getJLabelNumeroOreVal().setText(app);
				}
				if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendGiorNE")) {
					myMP.getJLabelNumeroGiorni().setVisible(true);
					myMP.getJLabelNumeroGiorniVal().setVisible(true);
					double numero_giorni_appo = indiciNormalitaNE[i].getNumGiorni();
					double numero_giorni = Math.round(numero_giorni_appo);
					// For example, 219.5 days rounds to 220.
					app = numberFormatZeroDigit.format(numero_giorni);
					myMP.getJLabelNumeroGiorniVal().setText(app);
				}
			}
		} else {
			//Valore dei beni strumentali mobili, al netto di quelli in locazione
			double val_ben_strum = CalcoliUtili.getValBeniStrumMobG( posizione ) - CalcoliUtili.getValBeniStrumMobLocazioneG( posizione );
			app =  numberFormat.format( val_ben_strum );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
		}
	}

}

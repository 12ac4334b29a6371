package viewWin;

import calcolo.Calcolo;
import java.awt.Font;
import java.text.NumberFormat;
import javax.swing.JTabbedPane;

import libreria.gerico.GericoConstants;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

public class FrmPosizione extends JTabbedPane implements RptComponenteStampabile, GericoConstants {
				
	/**
	 * Draws the section from y downward and returns the last y used, so the caller can continue
	 * below it.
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
		// Amounts always show at least two decimals, with the default locale's separators; 1234.5
		// becomes "1,234.50" under a US locale.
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
		try{
			//CONGRUO PER EFFETTO DEI CORRETTIVI CRISI 2008
			if (calcolo.getDoubleValue("KFCONG") == 0.0) {
				if (calcolo.getDoubleValue("KFCOCR") == 1.0) {
					// The longer wording starts further left than the plain result at 420.
					x=200;
					stringApp="CONGRUO PER EFFETTO DEI CORRETTIVI CRISI 2008";
				} else {
					x=420;
					stringApp="CONGRUO";
				}
			} else 
				stringApp="NON CONGRUO";
		}catch(Exception e){e.printStackTrace();}
		// If reading the flags throws, stringApp stays empty and x stays 420, so an empty text is
		// still drawn.
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font12, x, y));
		
		String s = ricaviCompensi.toUpperCase() +" DICHIARATI AI FINI DELLA CONGRUITA'";
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, font14, 20, y));
		
		try{
			// y is advanced inside the argument, so this label and the amount drawn at 470 share
			// the new baseline, 30 plus one line height below the heading.
			paginaEsitoCalcolo.aggiungiTesto( new RptTesto(ricaviCompensi + " dichiarati ai fini della congruita'", font8, 20, y+=30+interLinea) );
			double ricavoDichiarato = calcolo.getRicavoDichiarato();		
			stringApp=nf.format(ricavoDichiarato);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(stringApp, font8, 470, y));
			
		}catch(Exception e){e.printStackTrace();}
		
		return y;
	}	
					
	private int stampaRisultatiCongruitaNormalitaAC(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y){
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);		
		int interLinea = RptTesto.getAltezza(font8B);		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp="";
		
		// Any exception, including a null study code, skips the rest of the section, and y is
		// returned as far as it got.
		try{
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
}

package calcolo.correttivi;

import java.util.Hashtable;

import calcolo.ParametriStudio;
import common.CalcoliUtili;
import libreria.gerico.GericoConstants;

/**
 * Correttivo crisi sugli indicatori di magazzino: si applica quando le rimanenze finali superano
 * le esistenze iniziali di oltre la percentuale del record CRISI5 dello studio
 * (CRISI5*percentuale*correzione della soglia); uno studio senza CRISI5 non lo prevede.
 */
public class CorrettivoCrisi5 {

	private final boolean applicabile;
	private final double correzione;

	public CorrettivoCrisi5(Hashtable posizione) {
		String[] r = ParametriStudio.primo(ParametriStudio.leggi((String) posizione.get(GericoConstants.CODE_STUDIO)), "CRISI5");
		if (r == null) {
			applicabile = false;
			correzione = 1;
		} else {
			double esistenze = CalcoliUtili.getEsistenzeInizialiTotali(posizione);
			double rimanenze = CalcoliUtili.getRimanenzeFinaliTotali(posizione);
			applicabile = esistenze > 0 && (rimanenze - esistenze) / esistenze * 100 > Double.parseDouble(r[1]);
			correzione = 1 + Double.parseDouble(r[2]) / 100;
		}
	}

	public boolean isCrisiApplicabile() {
		return applicabile;
	}

	/** Fattore per la soglia degli indicatori di magazzino (1 se il correttivo non si applica). */
	public double getCorrezioneSoglia() {
		return applicabile ? correzione : 1;
	}
}

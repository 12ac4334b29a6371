package view;

/**
 * Pannello dei campi di un quadro ripetibile: mostra un'istanza alla volta (lo scambio delle
 * istanze e' di GestioneQuadroMultiplo). Le etichette dirette con testo "CODICE - descrizione"
 * sono indicizzate da FrmPosizione per CODICE.
 */
public class PannelloMultiplo extends PannelloPerTabbed {
}

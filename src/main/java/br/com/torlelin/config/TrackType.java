/*
 * Four talk track constants, two spelled with accented letters in their identifiers.
 */
package br.com.torlelin.config;

public enum TrackType {
    DEVROOTS,
    ALÉM_DO_CÓDIGO,
    O_LADO_HUMANO_DA_TECNOLOGIA,
    KEYNOTE
}

/*
 * Deployment environments; the configured resource text must equal one constant name exactly.
 */
package br.com.torlelin.config;

public enum EnvironmentType {
    PRODUCTION,
    STAGING,
    TEST
}

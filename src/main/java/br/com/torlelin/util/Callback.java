/*
 * Abstract base that makes subclasses supply two no-argument hooks, execute and fail.
 */
package br.com.torlelin.util;

public abstract class Callback {
    public abstract void execute();
    public abstract void fail();
}

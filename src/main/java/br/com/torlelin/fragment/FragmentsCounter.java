package br.com.torlelin.fragment;

/**
 * Classe utilitária para contar os fragmentos e atribuir-lhes index.
 *
 */
public class FragmentsCounter {

    private static int counter;

    /**
     * Cria um index para um fragmento.
     *
     * @return Index inteiro
     */
    public static int nextCounter() {
        // Returns the value before incrementing, so the first call gives 0.
        return counter++;
    }

}

package com.talvolor.testlicenciaarmas;

/**
 * One question of the test table testtab: the question, its three answers and the letter of the
 * right one.
 */
public class TestLine {

    private final int id;
    private final String pregunta;
    private final String respuestaA;
    private final String respuestaB;
    private final String respuestaC;
    private final String correcta;

    public TestLine(int id, String pregunta, String respuestaA, String respuestaB, String respuestaC,
                    String correcta) {
        this.id = id;
        this.pregunta = pregunta;
        this.respuestaA = respuestaA;
        this.respuestaB = respuestaB;
        this.respuestaC = respuestaC;
        this.correcta = correcta;
    }

    @Override
    public String toString() {
        return id + ". " + pregunta + " a) " + respuestaA + " b) " + respuestaB + " c) " + respuestaC
                + " [" + correcta + "]";
    }
}

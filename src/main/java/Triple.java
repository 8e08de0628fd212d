public final class Triple {

    public int first;
    public int second;
    public int third;


    public Triple() {
    }
}

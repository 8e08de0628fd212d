public final class Pair {

    public Node left = new Node();
    public Node right = new Node();

    /**
     * The given nodes replace the defaults, so passing null leaves that side null.
     */
    public Pair(Node leftNode, Node rightNode) {
        left = leftNode;
        right = rightNode;
    }
}

/*
 * Classifies feature vectors with tree ensembles read from the model bytes in the config. predict
 * walks every tree to a leaf, adds the leaf value to that tree's class score, and turns the scores
 * into probabilities with a softmax. It returns a specific type only when the top probability
 * reaches precision. The trees and strings are static, so the last constructed instance's model is
 * used by all instances, and the constructor loads it before predict can run.
 */
package app.motion;

import com.kuaidadi.dss.bean.SensorDetectConfig;

public class TreeEnsemblePredictor
{
    /**
     * Shared across instances and overwritten by each loadModel call.
     */
    public static int treeCount = 0;
    public static StringList strings = null;
    public static Tree trees[] = null;

    /**
     * Minimum top probability needed to return anything other than the default class.
     */
    public double precision = 0.0;
    public byte[] modelBytes = null;

    public static class StringList {
        public String values[] = null;
        public int size = 0;

        public StringList(int _size)
        {
            size = _size;
            values = new String[size];
        }
    }

    /**
     * A node is a leaf when left equals right, and then threshold holds the leaf value instead of
     * a split point.
     */
    public static class TreeNode {
        public int featureIndex = -1;
        public int left = -1;
        public int right = -1;
        public double threshold = 0.0;

        public TreeNode() { }
    }

    public static class Tree {
        /**
         * The score slot this tree adds to; loadModel sets it to the tree position modulo 4.
         */
        public int classIndex = 0;
        public TreeNode nodes[] = null;

        public Tree(int _classIndex, TreeNode _nodes[])
        {
            classIndex = _classIndex;
            nodes = _nodes;
        }
    }

    public TreeEnsemblePredictor(SensorDetectConfig config)
    {
        precision = config.precision;
        modelBytes = config.modelBytes;
        loadModel();
    }

    public int predict(double[] features)
    {
        // classIndex values run from 0 to 3, so classCount must be at least 4.
        double[] scores = new double[constants.ModelConstants.classCount];

        // Walk each tree down to its leaf (left == right) and add the leaf value to the tree's class score.
        for (int i = 0; i < treeCount; ++i) {
            int nodeIndex = 0;

            while (true) {
                TreeNode node = trees[i].nodes[nodeIndex];
                int left = node.left;
                int right = node.right;

                if (left == right) {
                    break;
                }

                if (features[node.featureIndex] < node.threshold) {
                    nodeIndex = left;
                } else {
                    nodeIndex = right;
                }
            }

            scores[trees[i].classIndex] += trees[i].nodes[nodeIndex].threshold;
        }

        // Softmax over the class scores.
        double sum = 0.0;

        for (int i = 0; i < constants.ModelConstants.classCount; ++i) {
            scores[i] = Math.exp(scores[i]);
            sum += scores[i];
        }

        for (int i = 0; i < constants.ModelConstants.classCount; ++i) {
            scores[i] /= sum;
        }

        // The label stays defaultClass unless topValue reaches precision. Example: with precision
        // 0.6 and topValue 0.55 the default is returned. Only top indices 1 to 4 map to type1 to
        // type4, and any other index keeps the default.
        double topValue = ModelUtil.topKValue(scores, 4);
        int label = constants.ModelConstants.defaultClass;
        if (topValue >= precision) {
            int topIndex = ModelUtil.topKIndex(scores, topValue, 4);

            if (topIndex == 1) {
                label = constants.ModelConstants.type1;
            }
            if (topIndex == 2) {
                label = constants.ModelConstants.type2;
            }
            if (topIndex == 3) {
                label = constants.ModelConstants.type3;
            }
            if (topIndex == 4) {
                label = constants.ModelConstants.type4;
            }
        }

        return label;
    }



    /**
     * Reads an int count of strings and then the strings, then an int tree count. For each tree it
     * reads a node count and, per node, its index, feature index, left, right and a scaled int
     * value.
     */
    public final void loadModel()
    {
        ModelUtil.ByteReader infile = new ModelUtil.ByteReader(modelBytes, modelBytes.length);

        int stringCount = infile.readInt();
        strings = new StringList(stringCount);

        for (int i = 0; i < stringCount; ++i) {
            strings.values[i] = infile.readString();
        }

        treeCount = infile.readInt();
        trees = new Tree[treeCount];

        for (int i = 0; i < treeCount; i++) {
            int nodeCount = infile.readIndex();
            // Node indices read below must be under 200 to fit this array.
            TreeNode[] nodes = new TreeNode[200];

            for (int j = 0; j < nodeCount; ++j) {
                int index = infile.readIndex();
                nodes[index] = new TreeNode();
                nodes[index].featureIndex = infile.readIndex();
                nodes[index].left = infile.readIndex();
                nodes[index].right = infile.readIndex();
                // Thresholds and leaf values are stored scaled by 1e6.
                nodes[index].threshold = infile.readInt() / 1000000.0;
            }

            // Trees cycle through score slots 0, 1, 2, 3, 0, and so on, so the model must store
            // trees in that class order.
            trees[i] = new Tree(i % 4, nodes);
        }

    }

}

/*
 * Holds one tree node's split data: left, right and missing child ids, a feature id, a threshold
 * and a value.
 */
package app.sensor2;

public class TreeNode {
    /**
     * Every field is boxed and starts as null, so unboxing an unset one, as in double t =
     * getThreshold(), throws NullPointerException.
     */
    public Double threshold;
    /**
     * Children are Integer ids rather than node references, so following a child needs a lookup
     * elsewhere.
     */
    public Integer leftChild;
    public Integer rightChild;
    public Integer missChild;
    public Integer featureId;
    public Double value;

    public Double getValue() {
        return value;
    }

    public Integer getLeftChild() {
        return leftChild;
    }

    public void setLeftChild(Integer leftChild) {
        this.leftChild = leftChild;
    }

    public Double getThreshold() {
        return threshold;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public void setRightChild(Integer rightChild) {
        this.rightChild = rightChild;
    }

    public Integer getMissChild() {
        return missChild;
    }

    public Integer getRightChild() {
        return rightChild;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setMissChild(Integer missChild) {
        this.missChild = missChild;
    }
}

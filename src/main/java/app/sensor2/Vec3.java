/*
 * Mutable three-component double vector with public fields and plain accessors.
 */
package app.sensor2;

public class Vec3 {
    public double x,y,z;

    public Vec3(double x, double y, double z) {
        this.x=x;
        this.y=y;
        this.z=z;
    }


    public void setY(double y) {
        this.y = y;
    }
    public double getX() {
        return x;
    }
    public void setX(double x) {
        this.x = x;
    }
    public double getY(){
        return  this.y;
    }
    public double getZ() {
        return z;
    }
    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Builds a new array on each call, so writing to it leaves the vector unchanged; for example,
     * (1,2,3) gives {1.0, 2.0, 3.0}.
     */
    public double[] toArray(){
        return new double[]{x,y,z};
    }
}

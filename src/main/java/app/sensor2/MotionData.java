/*
 * Mutable bundle of five three-axis sensor vectors and a timestamp, with each vector starting at
 * zero.
 */
package app.sensor2;

public class MotionData {
    public Vec3 acc = new Vec3(0,0,0);
    public Vec3 linAcc = new Vec3(0,0,0);    //无重力加速度
    public Vec3 gyro = new Vec3(0,0,0);
    public Vec3 magnetic = new Vec3(0,0,0);
    public Vec3 gravity = new Vec3(0,0,0);
    public Long timestamp=0L;

    public void setTimestamp(Long timestamp){
        this.timestamp=timestamp;
    }
    public Vec3 getLinAcc(){
        return this.linAcc;
    }
    /**
     * Setters store the caller's Vec3 reference without copying it, so later changes to that
     * object show through the getters.
     */
    public void setLinAcc(Vec3 linAcc){
        this.linAcc=linAcc;
    }
    public Long getTimestamp(){
        return this.timestamp;
    }
    public void setAcc(Vec3 acc){
        this.acc=acc;
    }
    public Vec3 getAcc(){
        return this.acc;
    }
}

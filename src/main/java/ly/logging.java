/*
 * Shared logger reached through getInstance; debug and log forward to the current Sink and
 * silently drop messages while none is set.
 */
package ly;

public class logging {

    public static class Holder {
        public static logging instance = new logging();

        public static logging getInstance() {
            return instance;
        }
    }

    public static logging getInstance() {
        return Holder.getInstance();
    }

    public Sink sink;

    public void setSink(Sink sink) {
        this.sink = sink;
    }

    public  void debug(String msg) {
        if(sink!=null){
            sink.debug(msg);
        }
    }

    public void log(String msg) {
        if(sink!=null){
            sink.log(msg);
        }
    }

}

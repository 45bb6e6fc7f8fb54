// Stand-in for the service-provider SDK's SPI loader: the implementations listed in META-INF/services, highest priority first.
package spi;

public class SpiLoader {
    public static <T> servicelocator.ServiceLocator<T> load(Class<T> type) {
        return servicelocator.ServiceLocator.load(type);
    }
}

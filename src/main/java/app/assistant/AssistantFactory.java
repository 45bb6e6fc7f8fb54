/*
 * Builds AssistantClient instances behind a JDK dynamic proxy. createByName and createByType each
 * derive a class name by replacing the "AssistantClient" text in the interface's fully qualified
 * name with a given simple name. They load that class by reflection and pass it to createProxy.
 * createProxy instantiates the class through AssistantInvocationHandler and wraps it in a proxy
 * that exposes only AssistantClient. A missing class becomes a RuntimeException, while access and
 * instantiation failures are rethrown unchanged.
 */
package app.assistant;

import com.xiaoju.didispeech.factory.AssistantClient;
import com.xiaoju.didispeech.proxy.AssistantClientType;

import java.lang.reflect.Proxy;

public class AssistantFactory {

    //使用动态代理的方式，创建
    //使用代理设计模式创建对象
    public <T extends AssistantClient> T createProxy(Class clazz) throws IllegalAccessException, InstantiationException {
        // The proxy implements only AssistantClient, so methods of clazz that the interface does
        // not declare cannot be reached through it. clazz also needs a no-argument constructor,
        // because the handler calls newInstance.
        T t = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{AssistantClient.class},
                new AssistantInvocationHandler(clazz));

        return t;
    }

    //使用设计模式的高级版本，反射去创建对象
    public AssistantClient createByName(String className) throws IllegalAccessException, InstantiationException {


        try {
            // If the interface were a.b.AssistantClient and className were "Foo", this would load
            // a.b.Foo, so the implementation must sit in the same package under that simple name.
            Class<?> aClass = Class.forName(AssistantClient.class.getName()
                    .replace("AssistantClient", className));

            AssistantClient assistantClient = createProxy(aClass);

            return assistantClient;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw  new RuntimeException("this client is not implements");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw e;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 创建AssistantClient对象
     */
    public AssistantClient createByType(AssistantClientType assistantClientType)
            throws IllegalAccessException, InstantiationException {


        try {
            // Resolves the name in the same way as createByName, but takes the simple name from
            // the mClassName field of the given type.
            Class<?> aClass = Class.forName(AssistantClient.class.getName()
                    .replace("AssistantClient",assistantClientType.mClassName));

            AssistantClient assistantClient = createProxy(aClass);

            return assistantClient;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw  new RuntimeException("this client is not implements");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw e;
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw e;
        }

    }

}

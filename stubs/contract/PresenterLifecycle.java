// Stand-in for the pay SDK's page lifecycle contract: the flow's data, the page's start and its view's creation.
package contract;

public interface PresenterLifecycle {

    void setModel(Object model);

    void onInit();

    void onPageClose();
}

package ch.pelsavio.whitel;

public interface MainActivity_GeneratedInjector {
    /**
     * ActivityC implements this to inject fields of MainActivity instances.
     */
    void injectMainActivity(MainActivity mainActivity);
}

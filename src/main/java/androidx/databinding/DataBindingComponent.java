package androidx.databinding;

/**
 * The binding component interface that the data binding compiler normally generates. The app has
 * no binding adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}

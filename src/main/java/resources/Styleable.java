package resources;

/** Resource-id holder: the attributes of com.valralio.service.ui.common.NetworkImageView (styleable ServiceNetworkImageView). */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] NetworkImageView = R.styleable.ServiceNetworkImageView;
    public static final int NetworkImageView_radius = R.styleable.ServiceNetworkImageView_radius;
    public static final int NetworkImageView_placeholder = R.styleable.ServiceNetworkImageView_placeholder;
    public static final int NetworkImageView_errorImage = R.styleable.ServiceNetworkImageView_errorImage;
}

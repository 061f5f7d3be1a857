package adapter;

public class CardAdapter {
    public interface Listener {
    }
}

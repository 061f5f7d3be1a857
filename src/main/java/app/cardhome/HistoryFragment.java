package app.cardhome;

import androidx.fragment.app.Fragment;

public class HistoryFragment extends Fragment {
}

package app.cardhome;

import androidx.fragment.app.Fragment;

public class AccountFragment extends Fragment {
}

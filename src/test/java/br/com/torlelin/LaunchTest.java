package br.com.torlelin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import br.com.torlelin.activity.HomeActivity;
import br.com.torlelin.fragment.MenuFragment;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launcherStartsHomeWithTheMainMenu() {
        HomeActivity home = launch().get();
        assertEquals(MenuFragment.class, home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
        int[] labels = {R.id.lbl_lectures, R.id.lbl_my_schedule, R.id.lbl_panel, R.id.lbl_event,
                R.id.lbl_votes, R.id.lbl_map, R.id.lbl_explore};
        String[] texts = {"Palestras", "Minha agenda", "Feed", "Sobre o evento", "Votação",
                "Como chegar", "Explorar"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = home.findViewById(labels[i]);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals(texts[i], label.getText().toString());
        }
    }
}

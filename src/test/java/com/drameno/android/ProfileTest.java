package com.drameno.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.drameno.android.activities.EditProfile;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTest {

    @Test
    public void smoke() throws Exception {
        signIn("asha@institute.example");
        EditProfile activity = Robolectric.buildActivity(EditProfile.class).setup().get();
        settle(() -> activity.findViewById(R.id.student_name_edit_text) != null);
        assertEquals("Asha Rao", ((EditText) activity.findViewById(R.id.student_name_edit_text)).getText().toString());
    }
}

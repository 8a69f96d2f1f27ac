/*
 * Runs photo-pick results through an invisible fragment attached to a host, which is either a
 * fragment or an activity that implements PickPhotoHelperInterface. attach returns the one
 * instance stored under a fixed tag in the host's fragment manager. onResult finds the host again
 * through getParent. For a gallery pick it creates an image file, passes the file's path to the
 * host and copies the picked content into it. It then tells the host the photo is ready.
 */
package cz.alrenex.androidskeleton.ui.fragment.helper;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.GalleryUtils;

import java.io.File;

public class PickPhotoHelper extends Fragment {

  private static final String FRAG_TAG = PickPhotoHelper.class.getCanonicalName();

  /**
   * Kept public and empty because the framework recreates fragments through the no-argument
   * constructor.
   */
  public PickPhotoHelper() {

  }

  /**
   * The intersection bound makes the compiler require that the host implements the callback
   * interface. A fragment host uses its child manager, so the helper is tied to that fragment.
   */
  public static <ParentFrag extends Fragment & PickPhotoHelperInterface> PickPhotoHelper attach(ParentFrag parent) {
    return attach(parent.getChildFragmentManager());
  }

  public static <ParentActivity extends AppCompatActivity & PickPhotoHelperInterface> PickPhotoHelper attach(ParentActivity parent) {
    return attach(parent.getSupportFragmentManager());
  }

  private static PickPhotoHelper attach(FragmentManager fragmentManager) {
    PickPhotoHelper frag = (PickPhotoHelper) fragmentManager.findFragmentByTag(FRAG_TAG);
    if (frag == null) {
      frag = new PickPhotoHelper();
      fragmentManager.beginTransaction().add(frag, FRAG_TAG).commit();
      // Runs the add at once, so the returned fragment is already attached and getActivity works
      // before the caller uses it.
      fragmentManager.executePendingTransactions();
    }
    return frag;
  }

  private PickPhotoHelperInterface getParent() {
    PickPhotoHelperInterface parent;
    Fragment parentFragment = getParentFragment();
    // A parent fragment is checked first. If neither the parent fragment nor the activity
    // implements the interface, the result is null and onResult does nothing.
    if (parentFragment instanceof PickPhotoHelperInterface) {
      parent = (PickPhotoHelperInterface) parentFragment;
    } else {
      Activity activity = getActivity();
      parent = activity instanceof PickPhotoHelperInterface ? (PickPhotoHelperInterface) activity : null;
    }
    return parent;
  }

  public void onResult(boolean fromGallery, Uri data) {
    if (getParent() != null) {
      if (fromGallery) {
        File file = FileUtils.createImageFile(getActivity(), "image");
        getParent().setPhotoPath(file.getAbsolutePath());
        GalleryUtils.copyUriToMyUri(getActivity(), data, Uri.fromFile(file));

      }
      getParent().onPhotoPicked();
    }
  }

  public interface PickPhotoHelperInterface {
    void setPhotoPath(String path);

    void onPhotoPicked();
  }

}

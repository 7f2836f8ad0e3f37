/*
 * Tries to create a small test document once for each media object in the repository, reporting
 * whether every media accepts a document. The main method or createInstance builds the tool from
 * key=value arguments, and testMedia connects, loops over the session's media collection, and
 * disconnects afterwards. A failed creation only clears the success flag and records the
 * exception, so the remaining media are still tried. The recorded exception is read through
 * getReasonForFailure after testMedia returns.
 */
package oracle.ifs.tools;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ifs.beans.Document;
import oracle.ifs.beans.DocumentDefinition;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.beans.Media;
import oracle.ifs.common.BaseApp;
import oracle.ifs.common.Collection;
import oracle.ifs.common.IfsException;

public class VerifyMedia extends BaseApp
{
    /**
     * Null until a media fails; each later failure replaces it, so only the last exception is
     * kept.
     */
    private IfsException    failedException     = null;

    private static boolean  DEBUG = false;

    public static void main(String[] args)
    {
        // Set only here, so per-media progress is printed for command-line runs and not for
        // instances made through createInstance.
        DEBUG=true;
        boolean success = true;

        try
        {
            System.out.println("Performing iFS Media test...");

            VerifyMedia vm = new VerifyMedia(args);

            success = vm.testMedia();

            if (success)
            {
                System.out.println("iFS Medias are installed correctly.");
            }
            else
            {
                System.out.println("iFS Medias are not installed correctly: " + vm.getReasonForFailure());
            }
        }
        catch (IfsException ex)
        {
            success = false;
            System.out.println("iFS Media test failed: " + ex);
        }

        // Exit status is 0 when all media passed and -1 on any failure or connection error.
        System.exit(success ? 0 : -1);
    }


    protected VerifyMedia(String[] args)
    {
        super(args);
    }

    
    public static VerifyMedia createInstance(String user, String password, String serviceName, String servicePassword)
    {
        // Packs the four values into the same key=value argument form that main receives.
        return new VerifyMedia(new String[] {
                                                "username=" + user,
                                                "password=" + password,
                                                "server="   + serviceName,
                                                "serverpassword=" + servicePassword,
                                            }
                              );
    }

    
    public IfsException getReasonForFailure()
    {
        return failedException;
    }

    
    public boolean testMedia() throws IfsException
    {
        boolean success = true;

        LibrarySession session = this.connect();

        try
        {
            Collection mediacollection = session.getMediaCollection();

            Vector mediavector = mediacollection.getItemsVector();

            Enumeration me = mediavector.elements();

            while (me.hasMoreElements())
            {
                Media media = (Media) me.nextElement();

                // A fresh definition per media, so no earlier media setting carries over.
                DocumentDefinition dd = new DocumentDefinition();

                dd.setContent("Test Document");
                dd.setMedia(media);

                if (DEBUG == true) System.out.print("Testing media " + media.getName() + "...");

                try
                {
                    // If this creation throws, free is skipped and the catch below records the
                    // failure instead.
                    Document d = (Document) session.createPublicObject(dd);

                    d.free();

                    if (DEBUG == true) System.out.println("Passed.");
                }
                catch (IfsException ex)
                {
                    success = false;

                    failedException = ex;
                }
            }
        }
        finally
        {
            // Runs even when a step above throws.
            this.Disconnect();
        }

        // True only if every media in the collection produced a document, or the collection was
        // empty.
        return success;
    }


    public void run()
    {

    }
}

/*
 * Maps URLs to string values or DownloadInfo records through a tree whose levels are the scheme,
 * then the host, then each path segment, as split by toSegments. put and putInfo build the path
 * and attach the entry to the leaf they create. getValue follows the exact path, while find
 * returns the record of the first leaf it reaches even when the URL goes deeper. Inner nodes have
 * a child list and leaves have null children, which is how every walk tells them apart. find, put,
 * getValue and putInfo all lock one static monitor shared by every instance.
 */
package download2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadTree
{

    public static final Object lock = new Object();

    public Node root;

    public DownloadTree()
    {
        super();

        root = new Node();

        // The root gets a child list so walks treat it as inner; find also recognises it by this
        // name.
        root.segment = "root";
        root.children = new ArrayList<Node>();
    }

    public DownloadInfo find(String url)
    {
        synchronized (lock)
        {
            Queue<String> segments = toSegments(url);

            Node current = root;

            while (true)
            {
                String s = segments.peek();

                int c = segments.size();

                for (Node node : current.children)
                {
                    if (node.segment.equals(s))
                    {
                        segments.poll();

                        current = node;

                        break;
                    }
                }

                // No child matched, so nothing was polled and the size is unchanged, meaning the
                // URL leaves the tree.
                if (c == segments.size())
                {
                    return null;
                }

                // a leaf node answers for any deeper path below it
                if (current.segment.equalsIgnoreCase("root")
                        || current.children != null)
                {
                    if (segments.size() <= 0)
                    {
                        break;
                    }

                    continue;
                }

                return current.info;
            }

            // Reached only when the segments run out on the root or an inner node, and neither put
            // nor putInfo sets info on such nodes.
            return current.info;
        }
    }

    public void put(String url, String value)
    {
        synchronized (lock)
        {
            Node current = root;

            Queue<String> segments = toSegments(url);

            while (true)
            {
                String segment = segments.poll();

                // Once a walk reaches an existing leaf, findChild keeps returning that leaf, so
                // any remaining segments are consumed without creating new nodes.
                Node node = findChild(current, segment);

                // Only a newly created leaf receives the value; if the path already ends at an
                // existing node, that node's value stays unchanged.
                if (node == null)
                {
                    node = new Node();
                    node.segment = segment;
                    // Inner nodes get a child list and leaves get the value; a leaf has null
                    // children.
                    if (segments.size() != 0)
                    {
                        node.children = new ArrayList<>();
                    }
                    else
                    {
                        node.value = value;
                    }

                    current.children.add(node);
                }

                current = node;

                if (segments.size() <= 0)
                {
                    break;
                }
            }
        }
    }

    public String getValue(String url)
    {
        synchronized (lock)
        {
            Queue<String> segments = toSegments(url);

            Node current = root;

            while (true)
            {
                String s = segments.peek();

                int c = segments.size();

                // A leaf was reached with segments still left, so getValue, unlike find, reports
                // no match.
                if (current.children == null)
                {
                    return null;
                }

                for (Node node : current.children)
                {
                    if (node.segment.equals(s))
                    {
                        segments.poll();

                        current = node;

                        break;
                    }
                }

                if (c == segments.size())
                {
                    return null;
                }

                if (segments.size() <= 0)
                {
                    break;
                }
            }

            return current.value;
        }
    }

    public void putInfo(String url, DownloadInfo value)
    {
        synchronized (lock)
        {
            Node current = root;

            Queue<String> segments = toSegments(url);

            while (true)
            {
                // Mirrors put but fills info, so find sees entries made here and getValue sees
                // those made by put.
                String segment = segments.poll();

                Node node = findChild(current, segment);

                if (node == null)
                {
                    node = new Node();
                    node.segment = segment;
                    if (segments.size() != 0)
                    {
                        node.children = new ArrayList<>();
                    }
                    else
                    {
                        node.info = value;
                    }

                    current.children.add(node);
                }

                current = node;

                if (segments.size() <= 0)
                {
                    break;
                }
            }
        }
    }

    public final Queue<String> toSegments(String url)
    {
        Uri uri = Uri.parse(url);

        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();

        Queue<String> result = new LinkedBlockingDeque<>();

        result.add(scheme);
        result.add(host);

        for (String segment : segments)
        {
            result.add(segment);
        }

        return result;
    }

    // returns the node itself when it is a leaf or its own segment matches, else the matching direct child
    public final Node findChild(Node root, String segment)
    {
        if (root.children == null || root.segment.equals(segment))
        {
            return root;
        }

        Node result = null;

        for (Node node : root.children)
        {
            if (node.segment.equals(segment))
            {
                result = node;

                break;
            }
        }

        return result;
    }

    /**
     * This is an inner class, so each node holds a reference to its enclosing tree.
     */
    public class Node
    {
        public String value;
        public DownloadInfo info;
        public ArrayList<Node> children;
        public String segment;
    }
}

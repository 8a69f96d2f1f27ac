/*
 * Treatment entry with a name, parent, priority, article and three string flags. id, object type,
 * name, parent and article have setters, so an instance can also be built in code.
 */
package cz.alrenex.androidskeleton.domain.response.object;

public class TreatmentObject {

    long id;
    String object_type;
    String name;
    /**
     * parent and article are longs, so an unset value reads as 0 rather than null.
     */
    long parent;
    long priority;
    long article;

    /**
     * top, top_group and treatment_unknown hold raw strings and have getters only.
     */
    String top;
    String top_group;
    String treatment_unknown;

    public long getPriority() { return priority; }

    public String getTop() { return top; }

    public String getTop_group() { return top_group; }

    public String getTreatment_unknown() { return treatment_unknown; }

    public long getId() {
        return id;
    }

    public String getObject_type() { return object_type; }

    public String getName() {
        return name;
    }

    public long getParent() { return parent; }

    public long getArticle() { return article; }

    public void setId( long id )
    {
        this.id = id;
    }

    public void setObject_type( String object_type )
    {
        this.object_type = object_type;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public void setParent( long parent )
    {
        this.parent = parent;
    }

    public void setArticle( long article )
    {
        this.article = article;
    }
}

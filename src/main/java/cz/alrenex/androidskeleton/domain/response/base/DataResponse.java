/*
 * Generic envelope that pairs a payload of type T with a Meta block holding a total count; both
 * are read through getters only.
 */
package cz.alrenex.androidskeleton.domain.response.base;

public class DataResponse<T>  {
    T data;
    Meta meta;

    public Meta getMeta()
    {
        return meta;
    }

    public T getData(  )
    {
        return data;
    }

    public static class Meta {
        int total_count;

        public int getTotal_count()
        {
            return total_count;
        }
    }
}

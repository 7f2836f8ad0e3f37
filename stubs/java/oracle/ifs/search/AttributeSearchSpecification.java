// Stand-in for the platform's AttributeSearchSpecification: the search classes and the
// qualification (null: none) of a search over attribute values.
package oracle.ifs.search;

public class AttributeSearchSpecification
{
  private SearchClassSpecification m_Classes;
  private SearchQualification m_Qualification = null;

  public void setSearchClassSpecification(SearchClassSpecification classes)
  {
    m_Classes = classes;
  }

  public SearchClassSpecification getSearchClassSpecification()
  {
    return m_Classes;
  }

  public void setSearchQualification(SearchQualification qualification)
  {
    m_Qualification = qualification;
  }

  public SearchQualification getSearchQualification()
  {
    return m_Qualification;
  }
}

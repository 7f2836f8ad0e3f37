// Stand-in for the platform's SearchClause: two qualifications joined by an operator, 1 for AND
// (met when both are), any other for OR (met when either is).
package oracle.ifs.search;

import java.util.Map;

import oracle.ifs.common.IfsException;

public class SearchClause extends SearchQualification
{
  private final SearchQualification m_Left;
  private final SearchQualification m_Right;
  private final int m_Operator;

  public SearchClause(SearchQualification left, SearchQualification right, int operator)
  {
    m_Left = left;
    m_Right = right;
    m_Operator = operator;
  }

  public boolean isMetBy(Map row) throws IfsException
  {
    return m_Operator == 1 ? m_Left.isMetBy(row) && m_Right.isMetBy(row)
      : m_Left.isMetBy(row) || m_Right.isMetBy(row);
  }
}
